// Stand-in for Create: Numismatics' BankAccount.
package dev.ithundxr.createnumismatics.content.backend;

import net.minecraft.network.chat.Component;

public final class BankAccount {
    public enum Type { PLAYER, BLAZE_BANKER }

    public final Type type;
    private final String label;
    private int balance;

    public BankAccount(Type type, String label, int balance) {
        this.type = type;
        this.label = label;
        this.balance = balance;
    }

    public int getBalance() { return balance; }

    public void deposit(int amount) { balance += amount; }

    public boolean deduct(int amount) {
        if (balance < amount) return false;
        balance -= amount;
        return true;
    }

    public Component getDisplayName() { return Component.literal(label); }
}
