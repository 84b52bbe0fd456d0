/*
 * Holds one library book entry (ISBN, title, author and quantity) as Strings fixed at construction
 * and read through getters.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelBookList {
    String ISBN;

    public String getISBN() {
        return ISBN;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getQuentity() {
        return quentity;
    }

    String book_name;
    String author_name;
    String quentity;

    /**
     * The quantity stays a String, so anything that needs a count must parse it itself.
     */
    public DataModelBookList(String ISBN, String book_name, String author_name, String quentity) {
        this.ISBN = ISBN;
        this.book_name = book_name;
        this.author_name = author_name;
        this.quentity = quentity;
    }
}
