/*
 * Lists the school's books: ListScreen posts to BOOK_LIST_URL, each reply object becomes a
 * DataModelBookList, and BookListAdapter draws the rows in the shared list layout.
 */
package com.welsarix.dscpublicschool.Activities;

import android.widget.ListAdapter;

import com.welsarix.dscpublicschool.Adapters.BookListAdapter;
import com.welsarix.dscpublicschool.Comman_file;
import com.welsarix.dscpublicschool.Models.DataModelBookList;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookListActivity extends ListScreen<DataModelBookList> {

    @Override
    String url() {
        return Comman_file.BOOK_LIST_URL;
    }

    @Override
    DataModelBookList row(JSONObject o) throws JSONException {
        // A row missing any of these four keys makes getString throw, so ListScreen stops before
        // setting an adapter and no books appear at all.
        return new DataModelBookList(o.getString("ISBN"), o.getString("book_name"), o.getString("author_name"), o.getString("quentity"));
    }

    @Override
    ListAdapter adapter(List<DataModelBookList> rows) {
        return new BookListAdapter(rows, this);
    }
}
