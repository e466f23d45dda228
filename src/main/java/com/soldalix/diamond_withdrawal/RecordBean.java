/*
 * Mutable record that holds a price string, an integer is_pay value and a creation time string,
 * each with a getter and setter, stored as given with no parsing or checks.
 */
package com.soldalix.diamond_withdrawal;

public class RecordBean
{
    private String price;
    private int is_pay;
    private String create_time;

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public int getIs_pay()
    {
        return is_pay;
    }

    public void setIs_pay(int is_pay)
    {
        this.is_pay = is_pay;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }
}
