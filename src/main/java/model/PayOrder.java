/*
 * Read-only id and status; with no setters or constructor, both stay 0 unless they are filled
 * reflectively.
 */
package model;

/** A WeChat pay order as the app's server keeps it: status 1 unpaid, 2 paid. */
public class PayOrder {
  private int id;
  private int status;

  public int getId() {
    return id;
  }

  public int getStatus() {
    return status;
  }
}
