// Stand-in for Create: Numismatics' BrassDepositorBlockEntity.
package dev.ithundxr.createnumismatics.content.depositor;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.Coin;
import dev.ithundxr.createnumismatics.content.backend.behaviours.SliderStylePriceBehaviour;

import java.util.UUID;

import net.minecraft.world.level.block.entity.BlockEntity;

public class BrassDepositorBlockEntity extends BlockEntity {
    private final SliderStylePriceBehaviour price = new SliderStylePriceBehaviour();
    private final UUID depositAccount;

    /**
     * Takes the account directly; the mod's constructor takes a type, position and state.
     */
    public BrassDepositorBlockEntity(UUID depositAccount) {
        super(Numismatics.BRASS_DEPOSITOR);
        this.depositAccount = depositAccount;
    }

    public int getPrice(Coin coin) { return price.getPrice(coin); }

    public void setPrice(Coin coin, int count) { price.setPrice(coin, count); }

    public int getTotalPrice() { return price.getTotalPrice(); }

    public UUID getDepositAccount() { return depositAccount; }

    /** Syncs the block to players: none here. */
    public void notifyUpdate() {}
}
