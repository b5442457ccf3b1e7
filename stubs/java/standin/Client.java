package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.netty.buffer.Unpooled;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1297;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_8710;
import net.minecraft.class_898;
import net.minecraft.class_9139;

/**
 * Stand-in for the game's side of the mod: a client in a world, driven by one action a line.
 * <ul>
 *   <li>{@code /<command>}: runs a chat command; prints its feedback and errors.</li>
 *   <li>{@code frame}: renders a frame; prints each batch drawn, then how many entities were drawn.</li>
 *   <li>{@code packet <namespace:path> <hex bytes>}: the server sends that payload.</li>
 *   <li>{@code player <x> <y> <z> <lookX> <lookY> <lookZ>}: places the player's eye and look.</li>
 *   <li>{@code entity <minX> <minY> <minZ> <maxX> <maxY> <maxZ>}: adds an entity with that box.</li>
 *   <li>{@code attack}: recomputes the crosshair target and runs the client's attack.</li>
 * </ul>
 * Start it under the loader stand-in, which has initialised the mod before.
 */
public final class Client implements FabricClientCommandSource {
    private final class_310 game = new class_310();
    private final class_898 entityRenderDispatcher = new class_898();
    private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final List<String> printed = new ArrayList<>();

    public Client() {
        // Fabric fires this when the client joins a world.
        ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
    }

    public static void main(String[] args) throws IOException {
        Client client = new Client();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            client.run(line).forEach(System.out::println);
        }
    }

    /** Carries out one line and returns what it printed. */
    public List<String> run(String line) {
        printed.clear();
        String[] words = line.trim().split("\\s+");
        try {
            if (line.startsWith("/")) {
                dispatcher.execute(line.substring(1), this);
            } else if (words[0].equals("frame")) {
                frame();
            } else if (words[0].equals("packet")) {
                receive(words[1], HexFormat.of().parseHex(String.join("", Arrays.copyOfRange(words, 2, words.length))));
            } else if (words[0].equals("player")) {
                double[] v = numbers(words);
                game.field_1724.eye = new class_243(v[0], v[1], v[2]);
                game.field_1724.look = new class_243(v[3], v[4], v[5]).method_1029();
            } else if (words[0].equals("entity")) {
                double[] v = numbers(words);
                class_1297 entity = new class_1297();
                entity.box = new class_238(v[0], v[1], v[2], v[3], v[4], v[5]);
                game.field_1687.entities.add(entity);
            } else if (words[0].equals("attack")) {
                game.field_1773.method_3190(1.0F);
                game.doAttack();
            } else if (!line.isBlank()) {
                printed.add("unknown action: " + words[0]);
            }
        } catch (CommandSyntaxException e) {
            printed.add("error: " + e.getMessage());
        } catch (RuntimeException e) {
            // The game reports a failing command or packet and goes on.
            printed.add("error: " + e);
        }
        return List.copyOf(printed);
    }

    private static double[] numbers(String[] words) {
        return Arrays.stream(words, 1, 7).mapToDouble(Double::parseDouble).toArray();
    }

    private void frame() {
        class_4587 matrices = new class_4587();
        WorldRenderEvents.AFTER_TRANSLUCENT.invoker().afterTranslucent(() -> matrices);
        List<String> drawn = game.method_22940().method_23000().drawn;
        printed.addAll(drawn);
        drawn.clear();
        long entities = game.field_1687.entities.stream().filter(entityRenderDispatcher::shouldRender).count();
        printed.add("entities drawn: " + entities);
    }

    @SuppressWarnings("unchecked")
    private void receive(String id, byte[] bytes) {
        for (Map.Entry<class_8710.class_9154<?>, class_9139<? super class_2540, ? extends class_8710>> type
                : PayloadTypeRegistry.playS2C().codecs.entrySet()) {
            if (type.getKey().id().toString().equals(id)) {
                class_8710 payload = type.getValue().decode(new class_2540(Unpooled.wrappedBuffer(bytes)));
                var receiver = (ClientPlayNetworking.PlayPayloadHandler<class_8710>) ClientPlayNetworking.receivers.get(type.getKey());
                // This context offers nothing, unlike Fabric's, which gives the client and the
                // player.
                receiver.receive(payload, new ClientPlayNetworking.Context() {
                });
                return;
            }
        }
        printed.add("unknown payload: " + id);
    }

    @Override
    public void sendFeedback(class_2561 message) {
        printed.addAll(Arrays.asList(message.toString().split("\n")));
    }

    @Override
    public void sendError(class_2561 message) {
        printed.add("error: " + message);
    }
}
