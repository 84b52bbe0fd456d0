/*
 * Shows each DataModelBookList entry as a row with book name, author, quantity and ISBN.
 */
package com.welsarix.dscpublicschool.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsarix.dscpublicschool.Models.DataModelBookList;
import com.welsarix.dscpublicschool.R;

import java.util.List;

public class BookListAdapter extends ArrayAdapter<DataModelBookList> {

  private Context mCtx;
  private List<DataModelBookList> dataList;

  public BookListAdapter(List<DataModelBookList> dataList, Context mCtx) {
    super(mCtx, R.layout.custom_book_list, dataList);
      this.dataList = dataList;
    this.mCtx = mCtx;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(mCtx);
    // convertView is ignored, so every call inflates a new row; nothing is reused between rows.
    View listViewItem = inflater.inflate(R.layout.custom_book_list, null, true);

      TextView textViewBookName = listViewItem.findViewById(R.id.bookName);
      TextView textViewAuthorName = listViewItem.findViewById(R.id.bookAuthor);
      TextView textViewCount = listViewItem.findViewById(R.id.bookQuantity);
      TextView textViewISBN = listViewItem.findViewById(R.id.ISBN);

      // Rows map one to one onto dataList, which is the same list handed to the superclass.
      DataModelBookList data = dataList.get(position);

      textViewISBN.setText(data.getISBN());

      textViewBookName.setText(data.getBook_name());

      textViewAuthorName.setText(data.getAuthor_name());

      textViewCount.setText(data.getQuentity());



    return listViewItem;
  }
}
