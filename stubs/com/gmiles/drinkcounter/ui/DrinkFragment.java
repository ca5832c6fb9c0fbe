/*
 * Stand-in for the drink counter library's page (com.gmiles.drinkcounter is not served): a plain
 * page that counts the cups of water drunk today; a tap on it adds a cup.
 */
package com.gmiles.drinkcounter.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class DrinkFragment extends Fragment {
    private int cups;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("今日喝水 0 杯");
        view.setOnClickListener(v -> view.setText("今日喝水 " + (++cups) + " 杯"));
        return view;
    }
}
