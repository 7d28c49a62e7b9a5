/*
 * Callback reporting a click on a view together with its position.
 */
package com.example.custom.volumepanel.VolumeControl.OnItemClickListener;

import android.view.View;

public interface ClickListener {
    void OnClick(View view, int position);
}
