/*
 * Holds one month's figures: a month label, a salary as text and an address typed Object, each
 * with a plain getter and setter. The fields have no serialization annotations, and toString
 * prints all three.
 */
package com.calnodex.joblist.securus.pojo.MonthlyData;

public class Info {

    /**
     * Typed Object, so it accepts any value; callers must check its runtime type before casting.
     */
    private Object address;

    private String month;

    private String salary;

    public void setAddress(Object address){
        this.address = address;
    }

    public Object getAddress(){
        return address;
    }

    public void setMonth(String month){
        this.month = month;
    }

    public String getMonth(){
        return month;
    }

    public void setSalary(String salary){
        this.salary = salary;
    }

    public String getSalary(){
        return salary;
    }

    @Override
    public String toString(){
        // Concatenation renders a null field as null, and renders address through its own
        // toString.
        return
                "Info{" +
                        "address = '" + address + '\'' +
                        ",month = '" + month + '\'' +
                        ",salary = '" + salary + '\'' +
                        "}";
    }
}
