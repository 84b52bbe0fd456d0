/*
 * Holds one transport route entry (id, driver name and number, vehicle number, vehicle count,
 * route name and image id) as Strings fixed at construction.
 */
package com.welsarix.dscpublicschool.Models;

public class DataModelTransport {
    String id;
    String driver_name;
    String driver_number;
    String vehical_number;
    String no_of_vehicals;
    String route_name;

    public String getId() {
        return id;
    }
    /**
     * Order is id, driver name, driver number, vehicle number, vehicle count, route name, image
     * id; the count stays text, so anything needing a number must parse it.
     */
    public DataModelTransport(String id, String driver_name, String driver_number, String vehical_number, String no_of_vehicals, String route_name, String imageId) {
        this.id = id;
        this.driver_name = driver_name;
        this.driver_number = driver_number;
        this.vehical_number = vehical_number;
        this.no_of_vehicals = no_of_vehicals;
        this.route_name = route_name;
        this.imageId = imageId;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public String getDriver_number() {
        return driver_number;
    }

    public String getVehical_number() {
        return vehical_number;
    }

    public String getNo_of_vehicals() {
        return no_of_vehicals;
    }

    public String getRoute_name() {
        return route_name;
    }

    private String imageId;
    public String getImageId() {
        return imageId;
    }
}
