/*
 * Serializable holder for a list of PassengerEdit items, kept in the field Passenger and handed
 * through unchanged by its getter and setter.
 */
package cn.mivarex.cbn123.entity;

import java.io.Serializable;
import java.util.List;

public class Passengers implements Serializable {

    private List<PassengerEdit> Passenger;

    public List<PassengerEdit> getPassenger() {
        return Passenger;
    }

    public void setPassenger(List<PassengerEdit> passenger) {
        this.Passenger = passenger;
    }

}
