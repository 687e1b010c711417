/*
 * Keeps the names and their chosen flags in two arrays of the same length, which setItems fills. A
 * click opens a multiple-choice dialog that works on the selection array itself. Each tick updates
 * that array, rewrites the summary the spinner shows, and reports the full choice to the listener.
 * The summary is the one row of the spinner's own adapter: the chosen names joined by commas.
 */
package com.valmerix.fca.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * A spinner that opens a multiple-choice list. Each change of the choice is reported to the
 * listener, as the chosen indices and as the chosen names.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }

    /**
     * items and selection are indexed together; setItems sizes selection from items.
     */
    private String[] items = new String[0];
    private boolean[] selection = new boolean[0];
    private OnMultipleItemsSelectedListener listener;
    private final ArrayAdapter<String> simpleAdapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This adapter holds only the summary row; showSelection clears and refills it.
        simpleAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(simpleAdapter);
    }

    public void setListener(OnMultipleItemsSelectedListener listener) {
        this.listener = listener;
    }

    /** The choice starts from selected; a shorter or empty list leaves the rest unchosen. */
    public void setItems(ArrayList<String> names, ArrayList<Boolean> selected) {
        items = names.toArray(new String[0]);
        selection = new boolean[items.length];
        // Flags past the end of names are ignored, and names past the end of the flags stay
        // unchosen.
        for (int i = 0; i < items.length && i < selected.size(); i++) {
            selection[i] = selected.get(i);
        }
        showSelection();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which is the row's index in items, so it indexes selection directly.
        selection[which] = isChecked;
        showSelection();
        if (listener != null) {
            List<Integer> indices = new ArrayList<>();
            List<String> strings = new ArrayList<>();
            // The report is rebuilt from the whole array, in item order, not just the row that
            // changed.
            for (int i = 0; i < items.length; i++) {
                if (selection[i]) {
                    indices.add(i);
                    strings.add(items[i]);
                }
            }
            listener.selectedIndices(indices);
            listener.selectedStrings(strings);
        }
    }

    @Override
    public boolean performClick() {
        // Passing selection makes the dialog open with the current ticks. OK only closes it,
        // because each tick has already been applied by onClick.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Returning true marks the click as handled, so the Spinner's own list does not open.
        return true;
    }

    private void showSelection() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) chosen.add(items[i]);
        }
        simpleAdapter.clear();
        // Example: for items A, B and C with A and C chosen the row reads "A, C"; with nothing
        // chosen it is an empty string.
        simpleAdapter.add(TextUtils.join(", ", chosen));
    }
}
