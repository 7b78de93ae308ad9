package example;

import com.cobblemon.mod.common.client.gui.pc.PCGUI;
import com.cobblemon.mod.common.client.gui.pc.StorageSlot;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.class_332;

/**
 * The game's part, run through the launcher: fills the registries with the example's Pokemon, opens the PC
 * screen in a window of the scaled size given (960 x 540 by default), then reads mouse commands from
 * standard input, one a line, and prints what each frame drew:
 * move X Y | click X Y [BUTTON] | drag X Y [BUTTON] | scroll X Y AMOUNT | quit
 */
public final class PcExample {
    private PcExample() {
    }

    public static void main(String[] args) throws Exception {
        int width = args.length >= 2 ? Integer.parseInt(args[0]) : 960;
        int height = args.length >= 2 ? Integer.parseInt(args[1]) : 540;
        PCGUI gui = new PCGUI(ExampleData.register());
        gui.init(width, height);
        System.out.println("screen " + width + " " + height);
        List<StorageSlot> slots = gui.getStorageWidget().getSlots();
        for (int i = 0; i < slots.size(); i++) {
            System.out.println("slot " + i + " " + slots.get(i));
        }

        // The screen is drawn once as it opens, with no cursor on it, before any input.
        int mouseX = -1;
        int mouseY = -1;
        draw(gui, width, height, mouseX, mouseY);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.isBlank() && !line.trim().equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            int x;
            int y;
            int button;
            double amount;
            try {
                x = Integer.parseInt(words[1]);
                y = Integer.parseInt(words[2]);
                boolean scroll = words[0].equals("scroll");
                button = words.length > 3 && !scroll ? Integer.parseInt(words[3]) : 0;
                amount = scroll ? Double.parseDouble(words[3]) : 0.0D;
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("unknown command: " + line.trim());
                continue;
            }
            Boolean handled;
            switch (words[0]) {
                case "move" -> handled = null;
                case "click" -> handled = gui.method_25402(x, y, button);
                case "drag" -> handled = gui.method_25403(x, y, button, x - mouseX, y - mouseY);
                case "scroll" -> handled = gui.method_25401(x, y, 0.0D, amount);
                default -> {
                    System.out.println("unknown command: " + line.trim());
                    continue;
                }
            }
            mouseX = x;
            mouseY = y;
            System.out.println(line.trim() + (handled == null ? "" : " -> " + (handled ? "handled" : "not handled")));
            draw(gui, width, height, mouseX, mouseY);
        }
    }

    private static void draw(PCGUI gui, int width, int height, int mouseX, int mouseY) {
        class_332 graphics = new class_332(width, height);
        gui.render(graphics, mouseX, mouseY, 0.0F);
        graphics.drawn().forEach(System.out::println);
        System.out.println("end frame");
    }
}
