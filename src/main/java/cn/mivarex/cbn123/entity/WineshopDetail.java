/*
 * Serializable wrapper around a list of HotelMultiAvailRQ; the only constructor takes the list, so
 * there is no no-argument constructor.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

public class WineshopDetail implements Serializable {
    private List<HotelMultiAvailRQ> list;

    public WineshopDetail(List<HotelMultiAvailRQ> list) {
        this.list = list;
    }

    public List<HotelMultiAvailRQ> getList() {
        return list;
    }

    public void setList(List<HotelMultiAvailRQ> list) {
        this.list = list;
    }


}
