package com.dalbefen.qsn.callback;

import android.content.Intent;

/**
 * Rappresenta l'interfaccia di un listener da utilizzare per ricevere i dati da un'{@link android.app.Activity} lanciata durante
 * l'esecuzione di un'altra Activity.
 */

public interface ActivityResultListener {
    /**
     * Mirrors the signature of Activity.onActivityResult, so a host can pass its arguments through
     * unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
