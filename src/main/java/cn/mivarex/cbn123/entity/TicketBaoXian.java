/*
 * Serializable bean that wraps baoxianlist, a list of string-to-Integer maps; the getter and
 * setter pass the same list reference through without copying it.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TicketBaoXian implements Serializable {

    private List<Map<String, Integer>> baoxianlist;

    public List<Map<String, Integer>> getBaoxianlist() {
        return baoxianlist;
    }

    public void setBaoxianlist(List<Map<String, Integer>> baoxianlist) {
        this.baoxianlist = baoxianlist;
    }

}
