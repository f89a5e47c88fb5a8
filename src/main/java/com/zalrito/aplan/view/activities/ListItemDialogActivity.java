/*
 * Shows the DialogItem list passed in the launching Intent. It reports the tapped row's position
 * through the default EventBus as a MapSelectEvent, then closes. Subscribers receive only the
 * index, so they must map it back to the list order they sent.
 */
package com.zalrito.aplan.view.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrito.aplan.BaseActivity;
import com.zalrito.aplan.R;
import com.zalrito.aplan.event.MapSelectEvent;
import com.zalrito.aplan.view.components.dialoglist.DialogItem;
import com.zalrito.aplan.view.components.dialoglist.DialogItemAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ListItemDialogActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The extra under this key must hold a Serializable List of DialogItem.
     */
    public static final String LIST_ITEM_DIALOG_DATAS = "list_item_dialog_datas";
    private ListView mListView;
    private List<DialogItem> mDatas;
    private DialogItemAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isNeedSwipBack = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_item_dialog);
        mListView = (ListView) findViewById(R.id.list_item_dialog_lv);
        Intent intent = getIntent();
        if (intent != null) {
            mDatas = (List<DialogItem>) intent.getSerializableExtra(LIST_ITEM_DIALOG_DATAS);
        }
        // If the extra was absent, mDatas stays null, and the screen shows an empty list with no
        // click handling.
        if (mDatas != null) {
            mAdapter = new DialogItemAdapter(this, mDatas);
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBus.getDefault().post(new MapSelectEvent(position));
        // Closes the dialog once the selection is posted.
        finish();
    }
}
