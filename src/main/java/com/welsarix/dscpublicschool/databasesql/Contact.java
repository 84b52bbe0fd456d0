package com.welsarix.dscpublicschool.databasesql;

// One stored push message: name holds its text, phone_number its title, keyread "0" (unread) or "1" (read)
public class Contact {
    String id, name, phone_number, keyread;

    public Contact(String id, String name, String phone_number, String keyread) {
        this.id = id;
        this.name = name;
        this.phone_number = phone_number;
        this.keyread = keyread;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phone_number;
    }

    public String getkeyread() {
        return keyread;
    }
}
