// Stand-in for Create: Numismatics' SliderStylePriceBehaviour: a price in coins.
package dev.ithundxr.createnumismatics.content.backend.behaviours;

import dev.ithundxr.createnumismatics.content.backend.Coin;

import java.util.EnumMap;
import java.util.Map;

public final class SliderStylePriceBehaviour {
    /**
     * A Class key here; Create behaviours are keyed by BehaviourType.
     */
    public static final Class<SliderStylePriceBehaviour> TYPE = SliderStylePriceBehaviour.class;

    private final Map<Coin, Integer> prices = new EnumMap<>(Coin.class);

    public int getPrice(Coin coin) { return prices.getOrDefault(coin, 0); }

    public void setPrice(Coin coin, int count) { prices.put(coin, count); }

    public int getTotalPrice() {
        return prices.entrySet().stream().mapToInt(price -> price.getKey().toSpurs(price.getValue())).sum();
    }
}
