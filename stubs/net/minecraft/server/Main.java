// Stand-in for the game, NeoForge and a CC:Tweaked computer: loads ccnumismatics and runs the lines of stdin.
package net.minecraft.server;

import com.dorrania.ccnumismatics.CcNumismatics;

import dan200.computercraft.api.lua.LuaFunction;
import dan200.computercraft.api.peripheral.IComputerAccess;
import dan200.computercraft.api.peripheral.IPeripheral;
import dan200.computercraft.api.peripheral.PeripheralCapability;

import dev.ithundxr.createnumismatics.Numismatics;
import dev.ithundxr.createnumismatics.content.backend.BankAccount;
import dev.ithundxr.createnumismatics.content.depositor.BrassDepositorBlockEntity;
import dev.ithundxr.createnumismatics.content.vendor.VendorBlockEntity;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class Main {
    private static final Map<String, IPeripheral> PERIPHERALS = new HashMap<>();

    private Main() {}

    public static void main(String[] args) {
        var bus = BusBuilder.builder().build();
        Numismatics.init();
        new CcNumismatics(bus, new ModContainer(CcNumismatics.MOD_ID, Path.of("")));
        bus.post(new RegisterCapabilitiesEvent());

        // Unlike Minecraft's server Main, this starts no server. Each stdin line is one of three
        // forms. "account UUID TYPE BALANCE LABEL" takes the label whole from the fifth word on.
        // "place BLOCK [UUID [namespace:path]]" places a block. "PERIPHERAL METHOD ARGS" calls a
        // method.
        for (var in = new Scanner(System.in); in.hasNextLine(); ) {
            String line = in.nextLine().trim();
            String[] words = line.split("\\s+");
            try {
                if (words[0].equals("account")) {
                    Numismatics.BANK.accounts.put(UUID.fromString(words[1]),
                        new BankAccount(BankAccount.Type.valueOf(words[2]), line.split("\\s+", 5)[4], Integer.parseInt(words[3])));
                } else if (words[0].equals("place")) {
                    System.out.println(place(words));
                } else if (!words[0].isEmpty()) {
                    call(words);
                }
            } catch (Exception e) {
                // A method's own exception arrives wrapped by reflection, so its cause holds the
                // Lua error text.
                System.out.println("error: " + (e.getCause() == null ? e : e.getCause()).getMessage());
            }
        }
    }

    /** Places a block, attaching its peripheral named as a wired modem names it. */
    private static String place(String[] words) {
        var id = ResourceLocation.fromNamespaceAndPath(Numismatics.MOD_ID, words[1]);
        var block = BuiltInRegistries.BLOCK.getOptional(id).orElseThrow(() -> new IllegalArgumentException("No such block: " + id));
        UUID account = words.length > 2 ? UUID.fromString(words[2]) : null;
        String[] item = (words.length > 3 ? words[3] : "").split(":");
        var selling = item.length < 2 ? ItemStack.EMPTY
            : new ItemStack(BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(item[0], item[1]), new Item()));
        var blockEntity = words[1].equals("vendor") ? new VendorBlockEntity(account, selling)
            : words[1].equals("brass_depositor") ? new BrassDepositorBlockEntity(account) : null;
        IPeripheral peripheral = PeripheralCapability.get().getCapability(null, null, new BlockState(block), blockEntity, Direction.NORTH);
        peripheral.attach(new IComputerAccess() {});
        // Counts the earlier peripherals of this type, so the first vendor is numismatics_vendor_0
        // and the second is numismatics_vendor_1.
        String name = peripheral.getType() + "_" + PERIPHERALS.values().stream().filter(p -> p.getType().equals(peripheral.getType())).count();
        PERIPHERALS.put(name, peripheral);
        return name;
    }

    /** Calls a Lua function and prints its result as Lua's print would. */
    private static void call(String[] words) throws Exception {
        IPeripheral peripheral = PERIPHERALS.get(words[0]);
        if (peripheral == null) throw new IllegalArgumentException("No such peripheral: " + words[0]);
        var function = Arrays.stream(peripheral.getClass().getMethods())
            .filter(m -> m.isAnnotationPresent(LuaFunction.class) && m.getName().equals(words.length > 1 ? words[1] : ""))
            .findFirst().orElseThrow(() -> new IllegalArgumentException("No such method"));
        Class<?>[] types = function.getParameterTypes();
        Object[] arguments = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String word = words[i + 2];
            arguments[i] = types[i] == int.class ? Integer.parseInt(word) : types[i] == boolean.class ? Boolean.parseBoolean(word) : word;
        }
        Object result = function.invoke(peripheral, arguments);
        if (function.getReturnType() != void.class) {
            System.out.println(result == null ? "nil" : result instanceof List<?> list ? String.join("\t", list.stream().map(String::valueOf).toList()) : result);
        }
    }
}
