/*
 * Shows a screen of cards, each of which hands a fixed web address to whatever app handles an
 * ACTION_VIEW intent. A toolbar sits above the cards, and its back arrow returns to the previous
 * screen. onCreate inflates the layout and looks up the views. It then wires the toolbar, tints
 * the toolbar and arrow images from the stored theme, and attaches one click listener per card.
 * Every helper after initViews reads fields or layout ids, so the layout and the view lookups must
 * come first.
 */
package com.valrarix.khatmaatshareef.appshowcase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.valrarix.khatmaatshareef.R;
import com.valrarix.khatmaatshareef.commons.ui.BaseActivity;

/**
 * Inherits the preferences field and the status-bar tint from BaseActivity, whose onCreate runs
 * before this layout is set.
 */
public class AppShowcaseActivity extends BaseActivity {

    /**
     * Filled by initViews and null until then, so any helper that touches these must run after it.
     */
    private Toolbar toolbar;
    private ImageView sunnahpro , dua_O_azkar , al_manzil , hdhmak;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findViewById finds nothing until this layout is inflated, so this must precede initViews
        // and the four card helpers.
        setContentView(R.layout.activity_app_showcase);

        initViews();

        // Both of these rely on fields set by initViews. The four card helpers below only look up
        // their own cards, so they can run in any order among themselves.
        setListeners();
        setUserTheme();
        duaoazkar();
        al_manzil();
        hdhmak();
        SunnahPro();
    }

    private void setListeners() {
        // The navigation icon exists only because initViews enabled the up affordance, and tapping
        // it acts like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        sunnahpro = findViewById(R.id.sunnahpro);
        dua_O_azkar = findViewById(R.id.dua_O_azkar);
        al_manzil = findViewById(R.id.al_manzil);
        hdhmak = findViewById(R.id.hdhmak);
        // Must precede the next line, which reads the action bar this call installs from the
        // toolbar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Maps the stored theme number to drawables: 0 gives yellow, 1 green, 2 blue, and any other
     * value, negative or larger, falls to red. Each branch gives all four arrow images the same
     * colour as the toolbar background.
     */
    private void setUserTheme() {
        if(preferences.getAppTheme()==0){
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_yellow));
            sunnahpro.setImageResource(R.drawable.arrow_card_yellow);
            dua_O_azkar.setImageResource(R.drawable.arrow_card_yellow);
            al_manzil.setImageResource(R.drawable.arrow_card_yellow);
            hdhmak.setImageResource(R.drawable.arrow_card_yellow);
        }else if(preferences.getAppTheme()==1){
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_green));
            sunnahpro.setImageResource(R.drawable.arrow_card_green);
            dua_O_azkar.setImageResource(R.drawable.arrow_card_green);
            al_manzil.setImageResource(R.drawable.arrow_card_green);
            hdhmak.setImageResource(R.drawable.arrow_card_green);
        }else if(preferences.getAppTheme()==2){
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_blue));
            sunnahpro.setImageResource(R.drawable.arrow_card_blue);
            dua_O_azkar.setImageResource(R.drawable.arrow_card_blue);
            al_manzil.setImageResource(R.drawable.arrow_card_blue);
            hdhmak.setImageResource(R.drawable.arrow_card_blue);
        }else{
            toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.top_navigation_bg_red));
            sunnahpro.setImageResource(R.drawable.arrow_card_red);
            dua_O_azkar.setImageResource(R.drawable.arrow_card_red);
            al_manzil.setImageResource(R.drawable.arrow_card_red);
            hdhmak.setImageResource(R.drawable.arrow_card_red);
        }

    }
    /**
     * The click target is the CardView with id sunnah, not the sunnahpro arrow image. The listener
     * builds an ACTION_VIEW intent from a fixed https address and starts it.
     */
    private void SunnahPro(){

        CardView card = findViewById(R.id.sunnah);
        card.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent browserIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrarix.sunnahpro&hl=en"));
                startActivity(browserIntent);
            }
        });

    }

    /**
     * Same pattern as SunnahPro, bound to the card with id dua and its own fixed address.
     */
    private void duaoazkar(){

        CardView card = findViewById(R.id.dua);
        card.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent browserIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrarix.duaoazkar&hl=en"));
                startActivity(browserIntent);
            }
        });

    }


    /**
     * Same pattern again, bound to the card with id manzil.
     */
    private void al_manzil(){

        CardView card = findViewById(R.id.manzil);
        card.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent browserIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valrarix.almanzil&hl=en"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Bound to the card with id hdh. Unlike the other three, its address uses plain http.
     */
    private void hdhmak(){

        CardView card = findViewById(R.id.hdh);
        card.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent browserIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.showcase-site.example/"));
                startActivity(browserIntent);
            }
        });
    }
}
