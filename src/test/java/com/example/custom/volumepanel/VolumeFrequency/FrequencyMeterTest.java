/*
 * Drives the spectrum screen through its own buttons and dialogs under Robolectric, with a fake
 * microphone that plays a chosen sine tone. Each test grants or withholds the record permission,
 * builds First_Spectrum_Activity, sets a tone before clicking getTheGraph, and saves titled
 * readings through the save dialog. The saved list is read back from the laid-out RecyclerView,
 * and a row click yields the intent that builds Garph_Open_Activity. The microphone source is
 * static shared state, so it must be set before each reading and is cleared after every test.
 */
package com.example.custom.volumepanel.VolumeFrequency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.custom.volumepanel.R;
import com.example.custom.volumepanel.VolumeFrequency.Activity.First_Spectrum_Activity;
import com.example.custom.volumepanel.VolumeFrequency.Activity.Garph_Open_Activity;
import com.example.custom.volumepanel.VolumeFrequency.DataBase.DatabaseHelper;
import com.jjoe64.graphview.GraphView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FrequencyMeterTest {

    /**
     * ShadowAudioRecord keeps its source provider in a static, so without this one test's tone
     * would feed the next test's reads.
     */
    @After
    public void clearMicrophone() {
        ShadowAudioRecord.clearSource();
    }

    // Readings of two tones, saved under titles and listed, then delete all.
    @Test
    public void readsTonesSavesThemAndDeletesAll() {
        Activity meter = meter(true);
        tone(1000, 20000);
        click(meter, R.id.getTheGraph);
        double loudHz = number(meter, R.id.textFrequency);
        double loud = number(meter, R.id.textAmplitude);
        // A reading passes if it is within 3 Hz of the fed tone, so anything from 997 to 1003 is
        // accepted for 1000.
        assertEquals(1000, loudHz, 3);
        assertEquals(1, ((GraphView) meter.findViewById(R.id.graph)).getSeries().size());
        save(meter, "Loud");

        tone(440, 5000);
        click(meter, R.id.getTheGraph);
        assertEquals(440, number(meter, R.id.textFrequency), 3);
        // Only relative level is checked: a peak of 5000 must read lower than a peak of 20000,
        // whatever scale textAmplitude uses.
        assertTrue(number(meter, R.id.textAmplitude) < loud);
        save(meter, "Soft");
        assertEquals(List.of("Loud", "Soft"), titles(meter));

        click(meter, R.id.iv_delete);
        // The delete button only opens a confirmation dialog, so the yes button is taken from the
        // latest dialog and not from the activity.
        click(ShadowDialog.getLatestDialog(), R.id.btn_yes);
        assertEquals(List.of(), titles(meter));
        // Checks the database as well as the list, so a delete that cleared only the adapter would
        // fail here.
        assertTrue(new DatabaseHelper(meter).getLogData().isEmpty());
    }

    // A tap opens the reading with its values; delete removes just that one.
    @Test
    public void opensAReadingAndDeletesJustIt() {
        Activity meter = meter(true);
        tone(1000, 20000);
        click(meter, R.id.getTheGraph);
        save(meter, "Loud");
        tone(440, 5000);
        click(meter, R.id.getTheGraph);
        save(meter, "Soft");

        // Row 1 is the second reading saved, "Soft", because the list shows rows in save order.
        Activity reading = open(meter, 1);
        assertTrue(meter.isFinishing());
        assertEquals("Soft", text(reading, R.id.text_tital_name));
        assertEquals(440, number(reading, R.id.txt_Fqu), 3);
        // Compared as text with the meter's own amplitude field, which still shows the Soft
        // reading because it was taken last.
        assertEquals(text(meter, R.id.textAmplitude), text(reading, R.id.txt_Ahm));
        assertEquals(1, ((GraphView) reading.findViewById(R.id.graph)).getSeries().size());

        click(reading, R.id.iv_delete);
        click(ShadowDialog.getLatestDialog(), R.id.btn_yes);
        assertTrue(reading.isFinishing());
        assertEquals(First_Spectrum_Activity.class.getName(),
                shadowOf(reading).getNextStartedActivity().getComponent().getClassName());
        // A newly built meter loads its list from the database again, so this shows the delete
        // persisted and spared "Loud".
        assertEquals(List.of("Loud"), titles(meter(true)));
    }

    @Test
    public void withoutMicrophonePermissionAsksForItThenReads() {
        Activity meter = meter(false);
        tone(1000, 20000);
        click(meter, R.id.getTheGraph);
        assertEquals(Manifest.permission.RECORD_AUDIO,
                shadowOf(meter).getLastRequestedPermission().requestedPermissions[0]);
        // With the permission missing no reading is taken, so the frequency field stays empty.
        assertEquals("", text(meter, R.id.textFrequency));

        // Robolectric does not deliver a permission result on its own, so the test grants the
        // permission and then calls onRequestPermissionsResult with the request code that was
        // asked for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        meter.onRequestPermissionsResult(shadowOf(meter).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1000, number(meter, R.id.textFrequency), 3);
    }

    @Test
    public void savingIsRefusedBeforeAReadingAndWithoutATitle() {
        Activity meter = meter(true);
        click(meter, R.id.save_data);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("Take a reading first", ShadowToast.getTextOfLatestToast());

        tone(1000, 20000);
        click(meter, R.id.getTheGraph);
        click(meter, R.id.save_data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_input)).setText("  ");
        click(dialog, R.id.btn_okay);
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        click(dialog, R.id.btn_cancel);
        assertFalse(dialog.isShowing());
        assertEquals(List.of(), titles(meter));
    }

    @Test
    public void declinedDeletesKeepReadingsAndBackReturnsToTheList() {
        Activity meter = meter(true);
        tone(1000, 20000);
        click(meter, R.id.getTheGraph);
        save(meter, "Loud");
        click(meter, R.id.iv_delete);
        click(ShadowDialog.getLatestDialog(), R.id.btn_no);
        assertEquals(List.of("Loud"), titles(meter));

        Activity reading = open(meter, 0);
        click(reading, R.id.iv_delete);
        click(ShadowDialog.getLatestDialog(), R.id.btn_no);
        assertFalse(reading.isFinishing());
        reading.onBackPressed();
        assertTrue(reading.isFinishing());
        assertEquals(First_Spectrum_Activity.class.getName(),
                shadowOf(reading).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, new DatabaseHelper(meter).getLogData().size());
    }

    private static Activity meter(boolean granted) {
        if (granted) {
            // The grant is made on the application before the activity is built, so the permission
            // check run on click finds it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        }
        return Robolectric.buildActivity(First_Spectrum_Activity.class).setup().get();
    }

    /** Feeds the microphone a sine of hz at the given peak level. */
    private static void tone(double hz, int level) {
        // The provider receives the AudioRecord, so the sine uses its real sample rate; if that
        // rate were 44100, a 1000 Hz tone would repeat every 44.1 samples. A level of 20000 stays
        // inside the short range of ±32767.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                // Each read restarts at i = 0, so every buffer begins at phase zero with no
                // carry-over between reads.
                for (int i = 0; i < size; i++) {
                    data[offset + i] = (short) (level * Math.sin(2 * Math.PI * hz * i / record.getSampleRate()));
                }
                // Returning size reports the whole request as filled.
                return size;
            }
        });
    }

    private static void save(Activity meter, String title) {
        click(meter, R.id.save_data);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txt_input)).setText(title);
        click(dialog, R.id.btn_okay);
        assertFalse(dialog.isShowing());
    }

    private static Activity open(Activity meter, int row) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, which is
        // why rows() lays the list out first.
        rows(meter).findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent intent = shadowOf(meter).getNextStartedActivity();
        return Robolectric.buildActivity(Garph_Open_Activity.class, intent).setup().get();
    }

    private static RecyclerView rows(Activity meter) {
        // Runs posted work so the adapter holds the latest saves before layout.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = meter.findViewById(R.id.rv_data_list);
        list.measure(0, 0);
        // Robolectric does not lay out views by itself, so the list gets fixed 1000 by 2000
        // bounds; child views exist only after this step.
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static List<String> titles(Activity meter) {
        RecyclerView list = rows(meter);
        List<String> titles = new ArrayList<>();
        // Only attached children are read, so rows that fall beyond the 2000 pixel height would be
        // missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return titles;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after every click lets work the handler posts finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static double number(Activity activity, int id) {
        // parseDouble throws on an empty field, so this is only called once a reading has filled
        // the view.
        return Double.parseDouble(text(activity, id));
    }
}
