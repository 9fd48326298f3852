/*
 * Lists seven pattern drawables, looked up by the names "name0" to "name6", in a vertical
 * RecyclerView through AdapterR, and loads a banner. It also hosts the container that AdapterR
 * swaps fragments into.
 */
package com.dalmevan.photodesign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    /**
     * Holds one model per row, and its order sets the positions the adapter passes on.
     */
    List<model> list;AdView bannerAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        list = new ArrayList<>();
        bannerAd=(AdView) findViewById(R.id.banner_AdView);
        AdsUtils.loadBanner(bannerAd,this);
        recyclerView=(RecyclerView) findViewById(R.id.recyclerview);
        // Builds seven rows, indices 0 to 6.
        for (int i = 0; i < 7; i++){
            // Looks up "name0" to "name6" in the manifest's package name; a name that is not found gives
            // 0, which becomes the model's resource.
            list.add(new model(getResources().getIdentifier("name" + String.valueOf(i), "drawable", "com.PsiProd.candlei")));
        }
AdapterR adapterR=new AdapterR(list,this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false));
recyclerView.setAdapter(adapterR);




    }
    /**
     * Does the same replace and back-stack swap as AdapterR's showFragment, using this activity's
     * own fragment manager.
     */
    protected void showFragment(Fragment fragment) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.container, fragment, tag);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onBackPressed() {
        // Because it finishes directly, Back closes the activity even when fragments are on the
        // back stack, instead of popping them.
        finish();


    }
}
