// Stand-in dedicated server (not the game's code): loads the mod as Forge would, makes a flat overworld with one
// player, adds /time set, /tick, /spawn and commands to set a scene and see it, and runs each line of standard input as a
// console command.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.Property;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Main {
    private static final int FLOOR_RADIUS = 64;
    private static final double WORLD_LIMIT = 30_000_000;

    private static final DoubleArgumentType COORDINATE = DoubleArgumentType.doubleArg(-WORLD_LIMIT, WORLD_LIMIT);
    private static final IntegerArgumentType BLOCK_COORDINATE = IntegerArgumentType.integer((int) -WORLD_LIMIT, (int) WORLD_LIMIT);

    public final MinecraftServer server;
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Consumer<String> out;

    private Main(Consumer<String> out) {
        this.out = out;
        this.server = new MinecraftServer(out);
    }

    /**
     * args is ignored here; Minecraft's own server Main parses options from it.
     */
    public static void main(String[] args) throws Exception {
        PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
        Main host = start(console::println);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            console.println("> " + line.trim());
            host.run(line);
        }
    }

    /** Loads the mod, makes the overworld and registers the commands; every line the host shows goes to out. */
    public static Main start(Consumer<String> out) throws Exception {
        Main host = new Main(out);
        host.routeLog();
        host.loadMod();
        host.newOverworld();
        host.registerHostCommands();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(host.dispatcher));
        return host;
    }

    /** A new overworld: a stone floor at y = 64, day 0, and a survival player named Player at 0.5, 65, 0.5. */
    public ServerLevel newOverworld() {
        ServerLevel level = new ServerLevel(server, Level.OVERWORLD);
        for (int x = -FLOOR_RADIUS; x <= FLOOR_RADIUS; x++) {
            for (int z = -FLOOR_RADIUS; z <= FLOOR_RADIUS; z++) {
                level.m_7731_(new BlockPos(x, 64, z), Blocks.f_50069_.m_49966_(), 3);
            }
        }
        ServerPlayer player = new ServerPlayer(level, "Player");
        player.m_7678_(0.5, 65, 0.5, 0, 0);
        level.m_7967_(player);
        server.setOverworld(level);
        return level;
    }

    /** Runs a command as the console (permission 4). */
    public int run(String command) {
        return run(command, source(4));
    }

    public int run(String command, CommandSourceStack source) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        }
    }

    public CommandSourceStack source(int permission) {
        return new CommandSourceStack(permission, server.m_129783_(), "Server", out);
    }

    private void loadMod() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/mods.toml");
        String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text);
        if (!id.find()) throw new IllegalStateException("mods.toml names no modId");
        Path root = Paths.get(toml.toURI()).getParent().getParent();
        List<Path> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            String name = root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", "");
            Mod mod = Class.forName(name, false, loader).getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(id.group(1))) {
                FMLJavaModLoadingContext.construct(Class.forName(name, true, loader))
                        .getModEventBus().post(new FMLCommonSetupEvent());
                return;
            }
        }
        throw new IllegalStateException("No @Mod class carries the id " + id.group(1));
    }

    /** The log at INFO goes to out. */
    private void routeLog() {
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        Appender appender = new AbstractAppender("host", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                out.accept("[" + event.getLevel() + "] " + event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        LoggerConfig root = context.getConfiguration().getRootLogger();
        for (String name : new ArrayList<>(root.getAppenders().keySet())) root.removeAppender(name);
        root.addAppender(appender, org.apache.logging.log4j.Level.INFO, null);
        root.setLevel(org.apache.logging.log4j.Level.INFO);
        context.updateLoggers();
    }

    private void registerHostCommands() throws IllegalAccessException {
        dispatcher.register(Commands.m_82127_("time").then(Commands.m_82127_("set")
                .then(Commands.m_82129_("ticks", IntegerArgumentType.integer(0)).executes(ctx -> {
                    int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                    server.m_129783_().m_8615_(ticks);
                    out.accept("Set the time to " + ticks);
                    return 1;
                }))));
        dispatcher.register(Commands.m_82127_("tick")
                .then(Commands.m_82129_("count", IntegerArgumentType.integer(1)).executes(ctx -> {
                    int count = IntegerArgumentType.getInteger(ctx, "count");
                    for (int i = 0; i < count; i++) server.m_129783_().tick();
                    out.accept("Ran " + count + " ticks");
                    return 1;
                })));
        LiteralArgumentBuilder<CommandSourceStack> spawn = Commands.m_82127_("spawn");
        for (EntityType<? extends Mob> type : List.of(EntityType.f_20501_, EntityType.SKELETON, EntityType.COW)) {
            spawn.then(Commands.m_82127_(type.toString().toLowerCase()).then(position(COORDINATE, z -> z.executes(ctx -> spawn(ctx, type)))));
        }
        dispatcher.register(spawn);
        Map<String, Block> blocks = named(Blocks.class, Block.class);
        dispatcher.register(Commands.m_82127_("setblock").then(position(BLOCK_COORDINATE, z -> blocks.forEach((name, block) ->
                z.then(Commands.m_82127_(name).executes(ctx -> {
                    BlockPos pos = blockPos(ctx);
                    server.m_129783_().m_7731_(pos, block.m_49966_(), 3);
                    out.accept("Set " + name + " at " + pos);
                    return 1;
                }))))));
        dispatcher.register(Commands.m_82127_("tp").then(position(COORDINATE, z -> z.executes(ctx -> {
            Vec3 to = point(ctx);
            ServerPlayer player = server.m_129783_().m_6907_().get(0);
            player.m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, player.m_146908_(), 0);
            out.accept("Moved Player to " + to);
            return 1;
        }))));
        LiteralArgumentBuilder<CommandSourceStack> gamemode = Commands.m_82127_("gamemode");
        for (GameType mode : List.of(GameType.SURVIVAL, GameType.CREATIVE)) {
            gamemode.then(Commands.m_82127_(mode.name().toLowerCase()).executes(ctx -> {
                server.m_129783_().m_6907_().get(0).setGameMode(mode);
                out.accept("Set Player's game mode to " + mode.name().toLowerCase());
                return 1;
            }));
        }
        dispatcher.register(gamemode);
        Map<String, Item> items = named(Items.class, Item.class);
        dispatcher.register(Commands.m_82127_("item").then(position(BLOCK_COORDINATE, z -> items.forEach((name, item) ->
                z.then(Commands.m_82127_(name).executes(ctx -> putInChest(ctx, item)))))));
        LiteralArgumentBuilder<CommandSourceStack> drop = Commands.m_82127_("drop");
        items.forEach((name, item) -> drop.then(Commands.m_82127_(name).then(position(COORDINATE, z -> z.executes(ctx -> {
            Vec3 at = point(ctx);
            server.m_129783_().m_7967_(new ItemEntity(server.m_129783_(), at.f_82479_, at.f_82480_, at.f_82481_, new ItemStack(item)));
            out.accept("Dropped " + name + " at " + at);
            return 1;
        })))));
        dispatcher.register(drop);
        dispatcher.register(Commands.m_82127_("entities").executes(ctx -> {
            for (Entity entity : server.m_129783_().entities()) out.accept(describe(entity));
            return 1;
        }));
    }

    /** x, y and z arguments of the type; the last one is finished by z. */
    private static RequiredArgumentBuilder<CommandSourceStack, ?> position(ArgumentType<?> type,
            Consumer<RequiredArgumentBuilder<CommandSourceStack, ?>> z) {
        RequiredArgumentBuilder<CommandSourceStack, ?> last = Commands.m_82129_("z", type);
        z.accept(last);
        return Commands.m_82129_("x", type).then(Commands.m_82129_("y", type).then(last));
    }

    private static Vec3 point(CommandContext<CommandSourceStack> ctx) {
        return new Vec3(DoubleArgumentType.getDouble(ctx, "x"), DoubleArgumentType.getDouble(ctx, "y"), DoubleArgumentType.getDouble(ctx, "z"));
    }

    private static BlockPos blockPos(CommandContext<CommandSourceStack> ctx) {
        return new BlockPos(IntegerArgumentType.getInteger(ctx, "x"), IntegerArgumentType.getInteger(ctx, "y"), IntegerArgumentType.getInteger(ctx, "z"));
    }

    /** The things of the type that a holder such as Blocks or Items declares, by name. */
    private static <T> Map<String, T> named(Class<?> holder, Class<T> type) throws IllegalAccessException {
        Map<String, T> named = new LinkedHashMap<>();
        for (Field field : holder.getFields()) {
            Object value = field.get(null);
            if (type.isInstance(value)) named.put(value.toString(), type.cast(value));
        }
        return named;
    }

    private int putInChest(CommandContext<CommandSourceStack> ctx, Item item) {
        BlockPos pos = blockPos(ctx);
        if (server.m_129783_().m_7702_(pos) instanceof ChestBlockEntity chest) {
            for (int slot = 0; slot < chest.m_6643_(); slot++) {
                if (chest.m_8020_(slot).m_41619_()) {
                    chest.m_6836_(slot, new ItemStack(item));
                    out.accept("Put " + item + " in the chest at " + pos);
                    return 1;
                }
            }
        }
        ctx.getSource().m_81352_(Component.m_237113_("No chest with an empty slot at " + pos));
        return 0;
    }

    /** Type (an item entity's item), custom name, position, health, main hand and target. */
    private static String describe(Entity entity) {
        StringBuilder line = new StringBuilder(entity instanceof ItemEntity item ? "Item " + item.m_32055_() : entity.m_6095_().toString());
        if (entity.m_7770_() != null) line.append(" \"").append(entity.m_7770_().getString()).append('"');
        line.append(String.format(Locale.ROOT, " at %.1f, %.1f, %.1f", entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
        if (entity instanceof LivingEntity living) {
            line.append(String.format(Locale.ROOT, " health %.1f", living.m_21223_()));
            ItemStack hand = living.m_6844_(EquipmentSlot.MAINHAND);
            if (!hand.m_41619_()) line.append(" holding ").append(hand);
        }
        if (entity instanceof Mob mob && mob.m_5448_() != null) line.append(" targeting ").append(mob.m_5448_().m_7755_().getString());
        return line.toString();
    }

    private int spawn(CommandContext<CommandSourceStack> ctx, EntityType<? extends Mob> type) {
        Vec3 at = point(ctx);
        Mob mob = server.m_129783_().naturalSpawn(type, at.f_82479_, at.f_82480_, at.f_82481_);
        out.accept(mob != null ? "Spawned " + type + " at " + at : "The " + type + " spawn was denied");
        return 1;
    }
}
