package com.jallerix.addonsminecraft.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The categories menu: one row_tags_main text row per tag.
 */
public class CategoriasAdapter extends ArrayAdapter<String> {

    public CategoriasAdapter(Context context, int resource, List<String> categories) {
        super(context, resource, categories);
    }
}
