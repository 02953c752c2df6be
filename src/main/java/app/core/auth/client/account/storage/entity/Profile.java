package app.core.auth.client.account.storage.entity;

/**
 * One row of the `profile` table: the payment customer id of the signed-in profile.
 */
public class Profile {
    public String paymentCustomerId;
    public long id;
}
