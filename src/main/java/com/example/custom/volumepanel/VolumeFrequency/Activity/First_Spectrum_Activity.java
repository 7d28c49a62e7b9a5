/*
 * Records one microphone buffer on demand and turns it into a frequency, a peak and a plot. Once
 * RECORD_AUDIO is granted, getTheGraph records synchronously, plots the samples and passes them to
 * dominantFrequency, which windows them and runs fft. The frequency and amplitude strings it
 * leaves in the fields are what saveDialog writes through DatabaseHelper. graphList is shared with
 * Save_Graph_Adapter, and refreshList refills it after each save or delete.
 */
package com.example.custom.volumepanel.VolumeFrequency.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeFrequency.Adapter.Save_Graph_Adapter;
import com.example.custom.volumepanel.VolumeFrequency.DataBase.DatabaseHelper;
import com.example.custom.volumepanel.VolumeFrequency.Model.GraphModelClass;
import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Frequency meter. "Get the graph" reads one short buffer from the microphone, shows its dominant
 * frequency (Hz) and peak amplitude and plots the samples. Readings are saved under a title with
 * the date and listed below; tapping one opens Garph_Open_Activity.
 */
public class First_Spectrum_Activity extends AppCompatActivity {

    // 44100 Hz is the one rate every device records at. 8192 samples (about 0.19 s) give bins of
    // about 5.4 Hz, refined between bins by interpolation.
    private static final int SAMPLE_RATE = 44100;
    /**
     * fft only works on a power-of-two length, and 8192 is 2^13, so SAMPLES must stay a power of
     * two for dominantFrequency to work.
     */
    private static final int SAMPLES = 8192;
    private static final int REQUEST_RECORD_AUDIO = 101;

    GraphView graph;
    TextView textFrequency, textAmplitude;
    RecyclerView rv_data_list;
    Save_Graph_Adapter save_Graph_Adapter;
    ArrayList<GraphModelClass> graphList = new ArrayList<>();
    DatabaseHelper databaseHelper;
    // Both stay null until the first reading, and saving is refused until then.
    String frequency, amplitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_feq);
        databaseHelper = new DatabaseHelper(this);
        graph = findViewById(R.id.graph);
        textFrequency = findViewById(R.id.textFrequency);
        textAmplitude = findViewById(R.id.textAmplitude);

        findViewById(R.id.getTheGraph).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission answer arrives later in onRequestPermissionsResult, which takes
                // the reading itself, so this tap records nothing until permission is granted.
                if (ActivityCompat.checkSelfPermission(First_Spectrum_Activity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(First_Spectrum_Activity.this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
                } else {
                    getTheGraph();
                }
            }
        });
        findViewById(R.id.save_data).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (frequency == null) {
                    Toast.makeText(First_Spectrum_Activity.this, "Take a reading first", Toast.LENGTH_SHORT).show();
                } else {
                    saveDialog();
                }
            }
        });
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAllDialog();
            }
        });

        rv_data_list = findViewById(R.id.rv_data_list);
        rv_data_list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter finishes this activity when a row is opened, so it gets the activity.
        save_Graph_Adapter = new Save_Graph_Adapter(this, graphList);
        rv_data_list.setAdapter(save_Graph_Adapter);
        // refreshList uses the adapter, so it must run after the adapter is created.
        refreshList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the request is interrupted. A denial does nothing, and
        // the next tap requests the permission again.
        if (requestCode == REQUEST_RECORD_AUDIO && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getTheGraph();
        }
    }

    private void getTheGraph() {
        short[] buffer = new short[SAMPLES];
        // The size is in bytes. 8192 samples of 2 bytes each need 16384 bytes, raised to the
        // device minimum if that is larger, so one read can fill the whole buffer.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), SAMPLES * 2);
        AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        // A microphone held by another app leaves the recorder uninitialised, and nothing is read.
        int read = 0;
        if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
            audioRecord.startRecording();
            // This read blocks the main thread until the buffer is full, about 0.19 s at this
            // rate, or returns a negative error code.
            read = audioRecord.read(buffer, 0, SAMPLES);
            audioRecord.stop();
        }
        audioRecord.release();
        // Both zero and a negative error code from read end here, before anything is plotted.
        if (read <= 0) {
            Toast.makeText(this, "The microphone is not available", Toast.LENGTH_SHORT).show();
            return;
        }

        int peak = 0;
        DataPoint[] points = new DataPoint[read];
        for (int i = 0; i < read; i++) {
            // buffer[i] is promoted to int before Math.abs, so the lowest sample, -32768, gives
            // 32768 instead of overflowing.
            peak = Math.max(peak, Math.abs(buffer[i]));
            // x is the time in milliseconds.
            points[i] = new DataPoint(i * 1000.0 / SAMPLE_RATE, buffer[i]);
        }
        // Locale.US keeps a point as the decimal separator, as in "539.7", which
        // Double.parseDouble in Garph_Open_Activity needs. The whole buffer is analysed, so after
        // a short read the unfilled tail counts as zeros.
        frequency = String.format(Locale.US, "%.1f", dominantFrequency(buffer));
        amplitude = String.valueOf(peak);
        textFrequency.setText(frequency);
        textAmplitude.setText(amplitude);

        graph.removeAllSeries();
        graph.addSeries(new LineGraphSeries<>(points));
        graph.getViewport().setXAxisBoundsManual(true);
        graph.getViewport().setMinX(0);
        // A full read ends at 8191 × 1000 / 44100 ≈ 185.7 ms, which pins the visible range to the
        // recorded span.
        graph.getViewport().setMaxX(points[read - 1].getX());
        graph.getViewport().setScalable(true);
    }

    /**
     * Peak of the Hann-windowed spectrum, between bins by a parabola through the peak and its
     * neighbours. The DC bin is left out; silence gives the first bin's frequency.
     */
    private static double dominantFrequency(short[] samples) {
        int n = samples.length;
        double[] re = new double[n];
        double[] im = new double[n];
        for (int i = 0; i < n; i++) {
            // The Hann weight is 0 at i = 0 and at i = n - 1 and 1 in the middle, so the cut ends
            // of the buffer spread less energy into other bins.
            re[i] = samples[i] * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (n - 1)));
        }
        fft(re, im);
        // For real input the upper half of the spectrum mirrors the lower half, so only bins below
        // n / 2 are searched.
        double[] mag = new double[n / 2];
        // Starting at bin 1 skips DC. mag[0] is never filled and stays 0, and that is the value
        // the parabola uses as the left neighbour when k is 1.
        int k = 1;
        for (int i = 1; i < n / 2; i++) {
            mag[i] = Math.hypot(re[i], im[i]);
            if (mag[i] > mag[k]) {
                k = i;
            }
        }
        double shift = 0;
        // At the top bin there is no right neighbour, so the shift stays 0. k is at least 1, so
        // mag[k - 1] always exists.
        if (k + 1 < n / 2) {
            double denominator = mag[k - 1] - 2 * mag[k] + mag[k + 1];
            if (denominator != 0) {
                // This is the vertex of the parabola through the three magnitudes. For 2, 4, 3 the
                // denominator is -3 and the shift is 0.5 × (2 - 3) / -3 ≈ 0.17, toward the larger
                // neighbour.
                shift = 0.5 * (mag[k - 1] - mag[k + 1]) / denominator;
            }
        }
        // Bin 100 with a shift of 0.25 gives 100.25 × 44100 / 8192 ≈ 539.7 Hz.
        return (k + shift) * SAMPLE_RATE / n;
    }

    /** In-place radix-2 FFT; the length must be a power of two. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        // Bit-reversal reordering: j is i with its bits reversed, counted up by adding at the top
        // bit and carrying downward. For n = 8, i = 1, 2, 3 give j = 4, 2, 6. Swapping only when i
        // < j exchanges each pair once.
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        // Each pass merges blocks of len / 2 into blocks of len, from 2 up to n, which makes 13
        // passes for 8192.
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int j = 0; j < len / 2; j++) {
                    double wr = Math.cos(angle * j), wi = Math.sin(angle * j);
                    int a = i + j, b = i + j + len / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    // b is written from the old a before a itself is updated, because both results
                    // need the original a.
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
    }

    /**
     * Okay saves the current reading under the typed title with today's date. An empty title is
     * refused and the dialog stays open.
     */
    private void saveDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.save_graph, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        final EditText txt_input = dialogView.findViewById(R.id.txt_input);
        dialogView.findViewById(R.id.btn_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = txt_input.getText().toString().trim();
                if (title.isEmpty()) {
                    Toast.makeText(First_Spectrum_Activity.this, "Please enter a title", Toast.LENGTH_SHORT).show();
                    return;
                }
                GraphModelClass gmc = new GraphModelClass();
                gmc.setTitle(title);
                gmc.setFrequency(frequency);
                gmc.setAmplitude(amplitude);
                // The date is stored as text, day first with a 24-hour time, in the device locale.
                gmc.setCurrentDate(new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date()));
                databaseHelper.addData(gmc);
                // The list is reloaded before the dialog closes. The fields keep the reading, so
                // the same reading can be saved again under another title.
                refreshList();
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void deleteAllDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.all_dialog_delete_file, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialogView.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                databaseHelper.deleteAllRecords();
                refreshList();
                dialog.dismiss();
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

    private void refreshList() {
        // Clearing and refilling keeps the list object the adapter holds, and notifyDataSetChanged
        // then redraws every row.
        graphList.clear();
        graphList.addAll(databaseHelper.getLogData());
        save_Graph_Adapter.notifyDataSetChanged();
    }
}
