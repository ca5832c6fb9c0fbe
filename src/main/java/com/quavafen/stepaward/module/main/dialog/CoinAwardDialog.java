package com.quavafen.stepaward.module.main.dialog;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.stepaward.R;

/** The award after the permissions were granted: the coins received, and a button that closes it. */
@Route(path = "/permission/Dialog/CoinAwardDialog")
public class CoinAwardDialog extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_award_dialog);
        TextView coin = findViewById(R.id.tv_coin_award);
        coin.setText(getString(R.string.coin_award, getIntent().getIntExtra("coin", 0)));
        findViewById(R.id.tv_coin_award_confirm).setOnClickListener(v -> finish());
    }
}
