package com.bralario.activity.view;

import android.widget.ListView;

/**
 * One ListView, which AreaDisFragment supplies from its binding.
 */
public interface ListViewHost {

    ListView getListView();
}
