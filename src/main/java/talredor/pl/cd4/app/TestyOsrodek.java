/*
 * Holds the data for one centre: city, name, address and position as a LatLng, plus a distance
 * that starts at 0 and is meant to be set later through setOdleglosc. Nothing is validated; every
 * setter simply replaces the field.
 */
package talredor.pl.cd4.app;

import com.google.android.gms.maps.model.LatLng;

public class TestyOsrodek {

    private String miasto;
    private String nazwa;
    private String adres;
    /**
     * This is a boxed Float, so setOdleglosc(null) is accepted, and code that unboxes the result
     * of getOdleglosc would then throw.
     */
    private Float odleglosc;
    private LatLng polozenie;

    public TestyOsrodek(String miasto, String nazwa, String adres, LatLng polozenie){
        this.miasto=miasto;
        this.nazwa=nazwa;
        this.adres=adres;
        this.odleglosc=0.0f;
        this.polozenie=polozenie;
    }

    public String getMiasto(){
        return this.miasto;
    }
    public String getNazwa(){
        return this.nazwa;
    }
    public String getAdres(){
        return this.adres;
    }
    public Float getOdleglosc(){
        return this.odleglosc;
    }
    public LatLng getPolozenie(){
        return this.polozenie;
    }

    public void setAdres(String adres){
        this.adres=adres;
    }
    public void setMiasto(String miasto){
        this.miasto=miasto;
    }
    public void setNazwa(String nazwa){
        this.nazwa=nazwa;
    }
    public void setOdleglosc(Float odleglosc){
        this.odleglosc=odleglosc;
    }
    public void setPolozenie(LatLng polozenie){
        this.polozenie=polozenie;
    }
}
