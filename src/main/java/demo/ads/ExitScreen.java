package demo.ads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Asks before leaving the app: yes leaves, no stays, rate opens the store page.
 */
public class ExitScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit_screen);
        findViewById(R.id.txt_yes).setOnClickListener(v -> finishAffinity());
        findViewById(R.id.txt_no).setOnClickListener(v -> finish());
        findViewById(R.id.txt_rate).setOnClickListener(v -> AppUtil.rateApp(this));
    }
}
