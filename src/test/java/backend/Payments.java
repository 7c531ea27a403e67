package backend;

/**
 * Test code only: a recharge order of the in-process backend is paid, as a payment provider's
 * confirmation would do (the backend's own payment stand-ins never complete one).
 */
public final class Payments {

    private Payments() {
    }

    /** Marks the order paid and credits its user's wallet. */
    public static void paid(BackendServer backend, String orderNo) {
        Store store = backend.store;
        synchronized (store) {
            Store.Recharge r = store.recharges.get(orderNo);
            if (r == null || r.paid) {
                throw new IllegalStateException("no unpaid recharge order " + orderNo);
            }
            Store.User u = store.users.get(r.uid);
            r.paid = true;
            u.balance = u.balance.add(r.credit);
            u.recharged = u.recharged.add(r.amount);
            u.handsel = u.handsel.add(r.credit.subtract(r.amount));
            store.addFlow(u, 0, r.amount, r.credit.subtract(r.amount), r.orderNo);
            Log.line("recharge order " + r.orderNo + " paid: user " + u.id + " has " + Store.money(u.balance));
        }
    }
}
