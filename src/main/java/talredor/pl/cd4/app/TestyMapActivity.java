/*
 * Shows a fixed set of testing points as markers on a map and as a list, re-sorting the list by
 * distance from the user as location fixes arrive. onCreate builds the list once from getOsrodki,
 * hands that same list object to the adapter and, when a map is available, adds one marker per
 * entry. Location updates from the network and GPS providers run only between onResume and
 * onPause. Each fix is passed to onLocationChanged, which writes a distance into every entry,
 * sorts the shared list in place and refreshes the adapter. A list tap opens a detail screen for
 * the entry at the tapped position.
 */
package talredor.pl.cd4.app;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class TestyMapActivity extends FragmentActivity implements View.OnClickListener, LocationListener {

    /**
     * Null when the map fragment cannot supply a map, so every use of it is guarded.
     */
    GoogleMap map;
    ScrollView scrollView;
    /**
     * The single list shared by the adapter, the markers and the item-click handler; it is sorted
     * in place, never replaced, so all three keep pointing at the same entries.
     */
    ArrayList<TestyOsrodek> osrodkiLista;
    TestyArrayAdapter adapter;
    ImageButton leftBut;
    ImageButton upBut;
    ImageButton infoBut;
    LocationManager locationManager;
    ListView listView;

    /**
     * Chosen once in initializeLocationManager; updates are actually requested from the network
     * and GPS providers by name, not from this one.
     */
    String locationProvider;
    /**
     * Starts false and is set true after the first fix, so the camera follows the user at most
     * once per activity instance.
     */
    boolean centred;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testy_map);

        // Needed by scrollToPosition, which animates this view.
        scrollView=(ScrollView)findViewById(R.id.talizmanScrollView);

        leftBut =(ImageButton)findViewById(R.id.but_left);
        upBut=(ImageButton)findViewById(R.id.but_up);
        infoBut=(ImageButton)findViewById(R.id.but_info);
        listView=(ListView)findViewById(R.id.osrodkiListView);

        leftBut.setOnClickListener(this);
        upBut.setOnClickListener(this);
        infoBut.setOnClickListener(this);

        // Must run before onResume, which calls requestLocationUpdates on the manager set up here;
        // the lifecycle always runs onCreate first.
        initializeLocationManager();

        osrodkiLista=getOsrodki();
        // The adapter is given the same list reference, so the later in-place sort plus
        // notifyDataSetChanged is enough to redraw it in the new order.
        adapter=new TestyArrayAdapter(getBaseContext(),osrodkiLista);


        listView.setAdapter(adapter);

       map = ((SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map)).getMap();

        // Markers are added once from the unsorted list; later re-sorting changes only the list,
        // not the markers. Without Play services getMap() gives null, and only the list is shown.
        if(map!=null){
            for(int i=0;i<osrodkiLista.size();i++){
                map.addMarker(new MarkerOptions().position(osrodkiLista.get(i).getPolozenie()).title(osrodkiLista.get(i).getNazwa()).snippet(osrodkiLista.get(i).getMiasto()));
            }

            map.setMyLocationEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(true);
            // Fixed starting view at zoom 5; onLocationChanged uses the same zoom, so the first
            // fix only moves the centre.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(52.26, 19.12), 5));
        }


        // The tapped position indexes osrodkiLista directly, which matches the row shown because
        // the adapter displays that same list in its current sorted order.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(TestyMapActivity.this, TestyMapDetailActivity.class);
                i.putExtra("name",osrodkiLista.get(position).getNazwa());
                i.putExtra("info",osrodkiLista.get(position).getAdres());
                i.putExtra("city",osrodkiLista.get(position).getMiasto());
                // Carries the last distance computed in onLocationChanged, so before any fix it is
                // whatever the entry was created with.
                i.putExtra("distance",osrodkiLista.get(position).getOdleglosc());
                // Coordinates are narrowed to float, so the receiving activity has to read them as
                // float extras, not double.
                i.putExtra("lat",(float)osrodkiLista.get(position).getPolozenie().latitude);
                i.putExtra("lon",(float)osrodkiLista.get(position).getPolozenie().longitude);
                startActivity(i);
            }
        });



    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added; returning true still lets the menu be displayed.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("called","Activity --> onResume");
          // Both providers report to this activity every 1000 ms with no minimum distance, so
          // fixes from either one trigger a full recalculation and sort.
          locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 0, this);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0, this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        Log.i("called","Activity --> onPause");
        // Sets the animation used for the transition away from this activity.
        overridePendingTransition(R.anim.slide_left_to_right_enter, R.anim.slide_leave_to_right);
        // Stops the updates started in onResume; without it the providers would keep calling back
        // while the activity is in the background.
        locationManager.removeUpdates(this);
    }


    private void initializeLocationManager(){
        locationManager=(LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria=new Criteria();
        // Passing false lets the best provider be picked even if it is currently disabled.
        locationProvider=locationManager.getBestProvider(criteria,false);
        locationManager.getLastKnownLocation(locationProvider);
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.i("called","onLocationChanged");
        // Zoom 5 matches the initial camera, so the first fix only pans to the user without
        // zooming in; later fixes leave the camera to the user. newLatLngZoom always returns an
        // object, which makes the null check below always true.
        CameraUpdate center=CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(),location.getLongitude()), 5);
        if(center!=null){
            if(map!=null && !centred) map.animateCamera(center);
            centred=true;
            // Recomputes every entry for each fix. With both providers active this can run about
            // twice a second.
            for(int i=0;i<osrodkiLista.size();i++){
                TestyOsrodek osrodek=osrodkiLista.get(i);
                float[] results=new float[1];
                // distanceBetween writes the distance in metres into results[0]; for example,
                // 12,345 m becomes 12.345 below.
                Location.distanceBetween(osrodek.getPolozenie().latitude,osrodek.getPolozenie().longitude,location.getLatitude(),location.getLongitude(),results);
                // distance in kilometres
                osrodek.setOdleglosc(results[0]/1000);
                System.out.println(osrodek.getOdleglosc());
            }
            // Ascending order, so the nearest point comes first; with equal distances the existing
            // order is kept, because Collections.sort is stable.
            Collections.sort(osrodkiLista,new CustomComparator());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    /**
     * Orders entries by their stored distance value using that value's own compareTo.
     */
    public class CustomComparator implements Comparator<TestyOsrodek> {
        @Override
        public int compare(TestyOsrodek testyOsrodek, TestyOsrodek testyOsrodek2) {
            return testyOsrodek.getOdleglosc().compareTo(testyOsrodek2.getOdleglosc());
        }
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        // The two checks are separate ifs, not else-if; upBut is registered as a listener but
        // matches neither branch, so its clicks do nothing.
        if(id==leftBut.getId()){
            // Behaves as the back key, normally finishing this activity, which also runs onPause
            // and its exit animation.
            super.onBackPressed();
        }
        if(id==infoBut.getId()){
            // Hands a fixed web address to whatever app handles ACTION_VIEW for it; startActivity
            // throws if no app can handle the intent.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.testy-info.example"));
            startActivity(browserIntent);
            
        }



    }

    /**
     * Scrolls scrollView to a vertical pixel offset, choosing how by platform level.
     */
    public void scrollToPosition(final int position){
        // ObjectAnimator only exists from Honeycomb on, so older devices fall back to
        // smoothScrollTo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            // Posting defers the scroll until the view's message queue runs it, by which point
            // layout is normally done.
            scrollView.post(new Runnable() {
                public void run()
                {
                    scrollView.smoothScrollTo(0, position);
                }
            });
        }
        else
        {
            // Animates the view's scrollY property from its current value to position over 500 ms.
            ObjectAnimator ytranslate=ObjectAnimator.ofInt(scrollView,"scrollY",position);
            ytranslate.setDuration(500);
            ytranslate.start();
        }

    }





    /**
     * Builds a new list on every call, so entries and their distances are not shared between
     * calls.
     */
    public ArrayList<TestyOsrodek> getOsrodki(){
        ArrayList<TestyOsrodek> osrodki=new ArrayList<TestyOsrodek>();

           // Each entry is built from a city, a name, a multi-line text with address and opening
           // hours, and a LatLng; the fourth value becomes the marker position.
           osrodki.add(new TestyOsrodek("Bydgoszcz","Punkt Konsultacyjno - Diagnostyczny przy Wojewódzkiej Stacji Sanitarno - Epidemiologicznej","ul. Kujawska 4 , budynek D, pokój 2 - 3 (parter) \n 85-031 Bydgoszcz \n Godziny pracy: śr 15.00 - 18.00,\n Wydawanie wyników: czw 15.00 - 17.00",new LatLng(53.118558,18.005795)));
           osrodki.add(new TestyOsrodek("Chorzów","Punkt Konsultacyjno-Diagnostyczny przy Górnośląskim Stowarzyszeniu 'Wspólnota'","ul. Zjednoczenia 10 \n 41-500 Chorzów \n Godziny pracy: \n pon, wt, czw 14.00 - 17.00 \n śr, pt 15.00 - 17.00",new LatLng(50.29337,18.950053)));
           osrodki.add(new TestyOsrodek("Częstochowa","Punkt Konsultacyjno-Diagnostyczny przy Stowarzyszeniu MONAR Poradni Profilaktyki, Leczenia i Terapii Uzależnień","ul. Wolności 44/19 \n 42-200 Częstochowa \nGodziny pracy: czwartek 17.00 - 20.00",new LatLng(50.805504,19.118381)));
           osrodki.add(new TestyOsrodek("Ełk","Punkt Konsultacyjno - Diagnostyczny przy Poradni Dermatologiczno - Wenerologicznej Szpitala Wojskowego","ul. Kościuszki 30 (I piętro, pok. 209) \n19-300 Ełk \nGodziny pracy: czwartek 15.00 - 17.00",new LatLng(53.819738,22.361319)));
           osrodki.add(new TestyOsrodek("Gdańsk","Punkt Konsultacyjno-Diagnostyczny przy NZOZ INVICTA","ul. Podwale Grodzkie 2 \n 80-895 Gdańsk \nGodziny pracy:\n Poniedziałek 17.00 - 21.00\n Czwartek 17.00 - 21.00",new LatLng(54.354324,18.644712)));
           osrodki.add(new TestyOsrodek("Gorzów Wielkopolski","Punkt Konsultacyjno-Diagnostyczny przy Wojewódzkiej Stacji Sanitarno-Epidemiologicznej","ul. Mickiewicza 12b , pokój 24 (parter)\n66-400 Gorzów Wielkopolski\nGodziny pracy: wt 15.00 - 18.00",new LatLng(52.740287,15.230044)));
           osrodki.add(new TestyOsrodek("Jelenia Góra","Punkt Konsultacyjno-Diagnostyczny przy Wojewódzkim Centrum Szpitalnym Kotliny Jeleniogórskiej","ul. Ogińskiego 6\n 58-506 Jelenia Góra\nodziny pracy w lutym:\nśroda 15.00 - 20.00\nGodziny pracy od marca do grudnia:\nśroda 15.00 - 19.00",new LatLng(50.913868,15.757484)));
           osrodki.add(new TestyOsrodek("Kielce","Punkt konsultacyjno-diagnostyczny przy Stowarzyszeniu 'Nadzieja Rodzinie'","ul. Karczówkowska 36\n25-711 Kielce\nGodziny pracy:\nWtorek 16.00 - 19.00\nCzwartek 9.00 - 12.00",new LatLng(50.868273,20.607968)));
           osrodki.add(new TestyOsrodek("Koszalin","Punkt Konsultacyjno-Diagnostyczny przy Powiatowej Stacji Sanitarno-Epidemiologicznej","ul. Zwycięstwa 136 , blok B, pokój 7, (I piętro)\n75-613 Koszalin\nGodziny pracy: Środa 15.00 - 17.30",new LatLng(54.190237,16.194612)));
           osrodki.add(new TestyOsrodek("Kraków","Punkt Konsultacyjno - Diagnostyczny przy NZOZ 'Diagnostyka'","ul. Olszańska 5 , II piętro, pokój 216 B\n31-513 Kraków\nGodziny pracy: środa 12.00 - 17.00",new LatLng(50.07186,19.960141)));
           osrodki.add(new TestyOsrodek("Legnica","Punkt Konsultacyjno-Diagnostyczny przy Niepublicznym Ośrodku Terapii Uzależnień od Alkoholu NZOZ","ul. Powstańców Śląskich 10\n59-220 Legnica\nGodziny pracy: wt 15.00 - 17.00",new LatLng(51.205734,16.164628)));
           osrodki.add(new TestyOsrodek("Lublin","Punkt Konsultacyjno-Diagnostyczny przy Punkcie Pobrań Samodzielnego Publicznego Szpitala Wojewódzkiego im. Jana Bożego","ul. Biernackiego 9\n20-089 Lublin\nGodziny pracy:\nwtorek 16.00 - 18.30\nczwartek 16.00 - 18.30",new LatLng(51.254819,22.567185)));
           osrodki.add(new TestyOsrodek("Łódź","unkt Konsultacyjno-Diagnostyczny przy Poradni Nabytych Niedoborów Odporności WSSz im. dr W. Biegańskiego","ul. Kniaziewicza 1/5 , (parter)\n91-347 Łódź\nGodziny pracy:\nponiedziałek 15.30 - 18.00\nczwartek 15.30 - 18.00",new LatLng(51.800042,19.439378)));
           osrodki.add(new TestyOsrodek("Olsztyn","Punkt Konsultacyjno-Diagnostyczny przy Wojewódzkiej Stacji Sanitarno-Epidemiologicznej","ul. Żołnierska 16 (pokój 15, parter)\n10-561 Olsztyn\nGodziny pracy:\nWtorek 15.00 - 18.00\nCzwartek 15.00 - 18.00",new LatLng(53.770772,20.490398)));
           osrodki.add(new TestyOsrodek("Opole","Punkt Konsultacyjno-Diagnostyczny przy Poradni Przedmałżeńskiej i Rodzinnej TRR","ul. Księdza Konstantego Damrota 6 , pokój 4, 5\n45-064 Opole\nGodziny pracy: śr 16.00 - 19.00\nLokalizacja: około 200 m od dworca PKP",new LatLng(50.66469,17.927998)));
           osrodki.add(new TestyOsrodek("Płock","Punkt Konsultacyjno - Diagnostyczny przy Oddziale Obserwacyjno - Zakaźnym Wojewódzkiego Szpitala Zespolonego w Płocku","ul. Medyczna 19\n09-400 Płock\nGodziny pracy:\nwtorek 15.00 - 18.00\noraz każdy drugi czwartek miesiąca w godz. 15.00 - 18.00 (tj. 07.03; 11.04; 05.05; 13.06; 11.07; 08.08; 12.09; 10.10; 14.11; 12.12)",new LatLng(52.557151,19.653447)));
           osrodki.add(new TestyOsrodek("Poznań","Punkt Konsultacyjno - Diagnostyczny przy Oddziale Zakaźnym Wielospecjalistycznego Szpitala Miejskiego","ul. Szwajcarska 3 (pok. 4.04, 5.10)\n61-285 Poznań\nGodziny pracy:\nponiedziałek 16.00 - 20.00\nczwartek 16.00 - 20.00",new LatLng(52.389718,16.995195)));
           osrodki.add(new TestyOsrodek("Puławy","Punkt Konsultacyjno Diagnostyczny przy Poradni Profilaktyki i Terapii Uzależnień MONAR","ul. Partyzantów 17\n24-100 Puławy\nGodziny pracy:\nwt 16.00 - 18.00\nczw 16.00 - 18.00",new LatLng(51.422272,21.978229)));
           osrodki.add(new TestyOsrodek("Rzeszów","Punkt Konsultacyjno - Diagnostyczny przy NZOZ Centrum Medyczne 'Medyk'","ul. Podkarpacka 1\n35-082 Rzeszów\nGodziny pracy:\nczwartek 16.00-19.00 (poradnictwo przed testem i po, pobór krwi, wydawanie wyników)\npiątek 16.00-18.00 (wydawanie wyników)",new LatLng(50.02033,21.980885)));
           osrodki.add(new TestyOsrodek("Słupsk","Punkt Konsultacyjno - Diagnostyczny (PKD) przy Labolatorium Analitycznym 'Medica - Lab'","ul. Tuwima 23\n76-200 Słupsk\nGodziny pracy :\nwtorek 15.00 - 17.00\nczwartek 15.00 - 16.00",new LatLng(54.463628,17.01973)));
           osrodki.add(new TestyOsrodek("Szczecin","Punkt Konsultacyjno-Diagnostyczny przy Granicznej Stacji Sanitarno-Epidemiologicznej","ul. Wojska Polskiego 160 , parter od podwórza\n70-490 Szczecin\nGodziny pracy:\nPoniedziałek 15.15 - 19.15\nŚroda 15.15 - 19.15\nPiątek 15.15 - 17.15",new LatLng(53.447641,14.518559)));
           osrodki.add(new TestyOsrodek("Toruń","Punkt Konultacyjno - Diagnostyczny przy Wojewódzkim Ośrodku Terapii Uzależnień i Współuzależnienia","ul. Szosa Bydgoska 1\n87-100 Toruń\nGodziny pracy:\nwtorek 15.00 - 18.00\npiątek 14.00 - 18.00",new LatLng(53.013679,18.580084)));
           osrodki.add(new TestyOsrodek("Wałbrzych","Ośrodek Diagnostyczno-Leczniczy przy Górniczej Fundacji Ochrony Zdrowia Punkt Konsultacyjno-Diagnostyczny HIV/ AIDS","ul. Matejki 5a\n58-300 Wałbrzych\nGodziny pracy: śr 15.00 - 18.00",new LatLng(50.764135,16.280036)));
           // Several entries share the same city string, so the city does not identify a single
           // entry.
           osrodki.add(new TestyOsrodek("Warszawa","Punkt Konsultacyjno - Diagnostyczny przy Specjalistycznej Przychodni Internistycznej","ul. Jagiellońska 34 , pok. 130 i 110, I piętro \n03-719 Warszawa\nGodziny pracy:\npon 16.30 - 18.30\nczw 16.30 - 18.30",new LatLng(52.25293,21.033868)));
           osrodki.add(new TestyOsrodek("Warszawa","Punkt Konsultacyjno - Diagnostyczny przy Wojewódzkiej Stacji Sanitarno - Epidemiologocznej","ul. Żelazna 79\n00-875 Warszawa\nGodziny pracy: pon - pt 16.00 - 19.00",new LatLng(52.237357,20.988225)));
           osrodki.add(new TestyOsrodek("Warszawa","Punkt Konsultacyjno - Diagnostyczny przy Laboratorium Analiz Lekarskich IZIS","ul. Chmielna 4\n00-117 Warszawa\nGodziny pracy:\npon - czw 15.30 - 18.30\npiątek 12.00 - 15.00",new LatLng(52.233217,21.01844)));
           osrodki.add(new TestyOsrodek("Warszawa","Punkt Konsultacyjno - Diagnostyczny przy Wojewódzkiej Stacji Sanitarno-Epidemiologicznej","ul. Nowogrodzka 82 wejście B (II piętro)\n02-018 Warszawa\nGodziny pracy: pon - pt 16.00 - 20.00",new LatLng(52.224375,20.991605)));
           osrodki.add(new TestyOsrodek("Wrocław","Punkt Diagnostyczno - Konsultacyjny przy Lekarskiej Przychodni Specjalistycznej TRR NZOZ","ul. Podwale 74 , ofic. 23\n50-449 Wrocław\nGodziny pracy: pon 15.00 - 19.30; czw 9.30 - 14.00\nLokalizacja: II brama za konsulatem Niemiec, w podwórzu, kierunek od strony Galerii Dominikańskiej",new LatLng(51.1055,17.0367)));
           osrodki.add(new TestyOsrodek("Zgorzelec","Punkt Konsultacyjno - Diagnostyczny przy Wielospecjalistycznym Szpitalu SPZOZ","ul. Lubańska 11/12\n59-900 Zgorzelec\nGodziny pracy: wtorek: 12.30 - 14.30",new LatLng(51.158196,15.008255)));
           osrodki.add(new TestyOsrodek("Zielona Góra","Punkt Konsultacyjno-Diagnostyczny przy Laboratorium MEDICA","ul. Bohaterów Westerplatte 9 (I piętro)\n65-034 Zielona Góra\nGodziny pracy: czw 16.00-19.00",new LatLng(51.941839,15.505315)));

        // 30 entries; their order here is the list order until the first location fix sorts it.
        return osrodki;
    }
}
