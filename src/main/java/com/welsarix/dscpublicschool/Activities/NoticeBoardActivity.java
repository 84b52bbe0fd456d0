/*
 * Lists notices from NOTICE_URL. Each reply object's title, comment, not_for field and start and
 * end dates fill a DataModelNoticeBoard, and NoticeAdapter draws the list. Request, progress and
 * empty handling are inherited from ListScreen.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.NoticeAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelNoticeBoard;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBoardActivity extends ListScreen<DataModelNoticeBoard> {

    @Override
    String url() {
        return Comman_file.NOTICE_URL;
    }

    @Override
    DataModelNoticeBoard row(JSONObject o) throws JSONException {
        return new DataModelNoticeBoard(o.getString("not_title"), o.getString("not_comm"), o.getString("not_for"),
                o.getString("not_s_date"), o.getString("not_e_date"));
    }

    @Override
    ListAdapter adapter(List<DataModelNoticeBoard> rows) {
        return new NoticeAdapter(rows, this);
    }
}
