package com.example.jb.testloginreg1.activity;

/**
 * One cart line as orderhandler stores it; the quantity is the table's key.
 */
public class order {
    private int quantity;
    private String category;
    private String productname;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }
}
