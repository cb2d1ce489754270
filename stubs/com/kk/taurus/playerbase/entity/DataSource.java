// Stand-in for PlayerBase (com.kk.taurus.playerbase), which no registry serves; written from the app's calls.
package com.kk.taurus.playerbase.entity;

/** Stand-in for PlayerBase's DataSource (not served by any registry): the address to play. */
public class DataSource {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
