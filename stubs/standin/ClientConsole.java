// Stand-in of the Minecraft/Forge host (not the real game): console lines that drive the local client's GUI.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;

public final class ClientConsole {
    private static final int W = Minecraft.GUI_WIDTH, H = Minecraft.GUI_HEIGHT;
    private static final ForgeGui GUI = new ForgeGui();
    /** The mouse: the last click on the open screen (off-screen when it opens). */
    private static int mouseX, mouseY;
    private static Screen mouseScreen;

    private ClientConsole() {}

    public static boolean handle(String[] words, String line) {
        Minecraft mc = Minecraft.m_91087_();
        Screen screen = mc.f_91080_;
        if (screen != mouseScreen) {
            mouseScreen = screen;
            mouseX = mouseY = -1;
        }
        String rest = line.substring(line.indexOf(' ') + 1);
        if (screen == null && List.of("screen", "click", "press", "type", "key", "slot").contains(words[0])) {
            Out.line("No screen open");
            return true;
        }
        switch (words[0]) {
            case "look" -> {
                BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                mc.f_91077_ = new BlockHitResult(Vec3.m_82512_(pos), pos);
                GuiGraphics g = new GuiGraphics(W, H);
                hud(g);
                if (g.strings().isEmpty()) Out.line("(no label)");
                g.strings().forEach(Out::line);
            }
            case "creative" -> {
                for (CreativeModeTab tab : RegistryManager.ACTIVE.getRegistry(Registries.f_279569_).getValues()) {
                    Out.line(tab.getDisplayName().getString());
                    for (ItemStack s : tab.getDisplayItems())
                        Out.line("  " + ForgeRegistries.ITEMS.getKey(s.m_41720_()) + " " + s.m_41786_().getString());
                }
            }
            case "shot" -> {
                try {
                    ImageIO.write(frame().image, "png", new File(rest));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                Out.line("Saved " + rest);
            }
            case "screen" -> {
                Out.line(screen.getClass().getSimpleName());
                frame().strings().forEach(Out::line);
            }
            case "click" -> click(screen, Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                    words.length > 3 ? Integer.parseInt(words[3]) : 0);
            case "press" -> {
                for (GuiEventListener child : screen.children()) {
                    if (child instanceof Button b && b.f_93624_ && b.f_93623_ && b.m_6035_().getString().equals(rest)) {
                        click(screen, b.x + b.width / 2, b.y + b.height / 2, 0);
                        return true;
                    }
                }
                Out.line("No active button: " + rest);
            }
            case "type" -> {
                if (!(screen.focused() instanceof EditBox)) Out.line("No text box focused");
                else for (char c : rest.toCharArray()) screen.m_5534_(c, 0);
            }
            case "key" -> screen.m_7933_(Integer.parseInt(words[1]), 0, 0);
            case "slot" -> {
                if (!(screen instanceof AbstractContainerScreen<?> s)) Out.line("No menu open");
                else mc.f_91072_.clickSlot(s.m_6262_().f_38840_, Integer.parseInt(words[1]),
                        words.length > 2 && words[2].equals("shift"));
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private static void click(Screen screen, int x, int y, int button) {
        mouseX = x;
        mouseY = y;
        screen.m_6375_(x, y, button);
    }

    private static void hud(GuiGraphics g) {
        g.m_280509_(W / 2 - 4, H / 2, W / 2 + 5, H / 2 + 1, 0xFFFFFFFF);
        g.m_280509_(W / 2, H / 2 - 4, W / 2 + 1, H / 2 + 5, 0xFFFFFFFF);
        for (IGuiOverlay overlay : RegisterGuiOverlaysEvent.OVERLAYS) overlay.render(GUI, g, 0, W, H);
    }

    private static GuiGraphics frame() {
        Screen screen = Minecraft.m_91087_().f_91080_;
        GuiGraphics g = new GuiGraphics(W, H);
        if (screen != null) screen.m_88315_(g, mouseX, mouseY, 0);
        else hud(g);
        return g;
    }
}
