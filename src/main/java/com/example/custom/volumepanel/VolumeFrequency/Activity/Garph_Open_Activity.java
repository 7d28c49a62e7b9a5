/*
 * onCreate reads the extras, shows them as text and parses frequency and amplitude as doubles to
 * draw the sine. Delete removes the row whose key came in "Id", then goes through onBackPressed.
 * That starts a fresh First_Spectrum_Activity, which reloads its list in onCreate.
 */
package com.example.custom.volumepanel.VolumeFrequency.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeFrequency.DataBase.DatabaseHelper;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

/**
 * Shows one saved reading, opened from Save_Graph_Adapter with the extras "Id", "Title_Name",
 * "Frequency" and "Amplitude", and plots three periods of a sine of that frequency and amplitude.
 * The adapter finished the list, so delete and Back open First_Spectrum_Activity again.
 */
public class Garph_Open_Activity extends AppCompatActivity {

    /**
     * Three periods of 50 points each make 150 steps, or 151 points counting both ends.
     */
    private static final int PERIODS = 3;
    private static final int POINTS_PER_PERIOD = 50;

    int id;
    TextView text_tital_name, txt_Fqu, txt_Ahm;
    GraphView graph;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garph_open);
        // A missing "Id" gives 0.
        id = getIntent().getIntExtra("Id", 0);
        String frequency = getIntent().getStringExtra("Frequency");
        String amplitude = getIntent().getStringExtra("Amplitude");
        text_tital_name = findViewById(R.id.text_tital_name);
        txt_Fqu = findViewById(R.id.txt_Fqu);
        txt_Ahm = findViewById(R.id.txt_Ahm);
        text_tital_name.setText(getIntent().getStringExtra("Title_Name"));
        txt_Fqu.setText(frequency);
        txt_Ahm.setText(amplitude);

        // x is the time in milliseconds.
        double hz = Double.parseDouble(frequency);
        // Both extras must be present as numeric text, or parsing throws. The frequency uses a
        // point as the decimal separator, as First_Spectrum_Activity formats it.
        double amp = Double.parseDouble(amplitude);
        int count = PERIODS * POINTS_PER_PERIOD;
        DataPoint[] points = new DataPoint[count + 1];
        for (int i = 0; i <= count; i++) {
            // Each step is a fiftieth of a period of 1000 / hz ms. At 500 Hz a step is 0.04 ms and
            // the plot ends at 6 ms.
            double ms = i * 1000.0 / (hz * POINTS_PER_PERIOD);
            // The phase 2π·i / 50 completes one cycle every 50 points whatever the frequency; only
            // the x spacing depends on hz.
            points[i] = new DataPoint(ms, amp * Math.sin(2 * Math.PI * i / POINTS_PER_PERIOD));
        }
        graph = findViewById(R.id.graph);
        graph.addSeries(new LineGraphSeries<>(points));
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        // The x range is pinned to the last point, so exactly three periods fill the graph.
        graph.getViewport().setMaxX(points[count].getX());

        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });
    }

    private void deleteDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.all_dialog_delete_this, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new helper is opened here because this screen keeps none as a field.
                new DatabaseHelper(Garph_Open_Activity.this).deleteLogData(id);
                dialog.dismiss();
                // onBackPressed is used instead of finish, so the list screen is started again
                // without the deleted row.
                onBackPressed();
            }
        });
        dialogView.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, First_Spectrum_Activity.class));
        finish();
    }
}
