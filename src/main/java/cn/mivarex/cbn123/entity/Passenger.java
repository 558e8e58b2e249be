/*
 * Serializable wrapper holding a list of PassengerEdit objects.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

public class Passenger implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized forms readable after recompiling, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private List<PassengerEdit> passenger;

    /**
     * @return the passenger
     */
    public List<PassengerEdit> getPassenger() {
        return passenger;
    }

    /**
     * @param passenger
     *            the passenger to set
     */
    public void setPassenger(List<PassengerEdit> passenger) {
        // Keeps the given list itself; until this setter runs, the list stays null.
        this.passenger = passenger;
    }

}
