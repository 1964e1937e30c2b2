// Stand-in for Create: Numismatics' VendorBlockEntity.
package dev.ithundxr.createnumismatics.content.vendor;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.behaviours.SliderStylePriceBehaviour;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;

public class VendorBlockEntity extends BlockEntity {
    private final SliderStylePriceBehaviour price = new SliderStylePriceBehaviour();
    private final UUID depositAccount;
    private final ItemStack sellingItem;

    public VendorBlockEntity(UUID depositAccount, ItemStack sellingItem) {
        super(Numismatics.VENDOR);
        this.depositAccount = depositAccount;
        this.sellingItem = sellingItem;
    }

    /**
     * Matches by Class and finds only the price; Create looks behaviours up by BehaviourType.
     */
    public <T> T getBehaviour(Class<T> type) { return type.isInstance(price) ? type.cast(price) : null; }

    public ItemStack getSellingItem() { return sellingItem; }

    public UUID getDepositAccount() { return depositAccount; }

    /** Syncs the block to players: none here. */
    public void notifyUpdate() {}
}
