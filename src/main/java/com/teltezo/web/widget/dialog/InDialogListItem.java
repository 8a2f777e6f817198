/*
 * Holds one row for the dialog's item list: the text it shows, an id that starts at -1 from the
 * constructor, and a selectId that the adapter compares with the row position to decide whether to
 * highlight the row.
 */
package com.teltezo.web.widget.dialog;

import java.io.Serializable;

public class InDialogListItem implements Serializable {
    public String displayStr;
    public int id;
    public int selectId;

    public InDialogListItem() {
        this.id = -1;
    }

    public String getDisplayStr() {
        return this.displayStr;
    }

    public int getId() {
        return this.id;
    }

    public int getSelectId() {
        return this.selectId;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
