package com.quavafen.toolwidget.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.quavafen.toolwidget.R;

/** The search page the news widget opens, with the clicked entry's title as the search words. */
public class NewSearchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_search);
        EditText keyword = findViewById(R.id.et_new_search_keyword);
        keyword.setText(getIntent().getStringExtra("extra_click_title"));
    }
}
