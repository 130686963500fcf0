/*
 * Lays out a roulette betting table in screen pixels relative to an origin (bx, by), turns mouse
 * positions back into bet codes, and draws the table, stake chips and a scrolling number strip.
 * spotRect is the one source of cell geometry: hit scans it for clicks, drawBoard for painting and
 * chipPos for chip placement. specialPoint and hitSpecial handle line bets that sit on cell
 * borders. A line-bet code keeps its kind in the hundreds digit and its base number in the last
 * two digits. Wheel holds per-instance animation state that the caller advances once per tick, and
 * its pos feeds drawStrip.
 */
package com.cydera.client.screen;

import com.cydera.game.RouletteGame;

import java.util.Map;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

/**
 * 轮盘玩法的下注面板绘制 + 命中检测（下注码见 {@link RouletteGame}）。
 */
public final class RouletteBoard {

    /**
     * Total footprint: the column cells end at 232+20=252 across, and the outside row starts at 56
     * with height 14, giving 70 down.
     */
    public static final int WIDTH = 252;
    public static final int HEIGHT = 70;
    /**
     * All sizes come from CELL. Number cells are 18x14 (CELL-6 by CELL-10) and the zero cell is
     * 16x42. The number grid starts 16 px right of bx.
     */
    private static final int CELL = 24;

    private RouletteBoard() {
    }

    /** 单个 spot 的屏幕矩形 {x,y,w,h}；0 走左侧长竖格，1-36 走标准网格，其余为外围格；无效码返回 null。 */
    public static int[] spotRect(int bx, int by, int code) {
        if (code == 0) {
            return new int[]{bx, by, CELL - 8, CELL * 2 - 6};
        }
        if (code >= 1 && code <= 36) {
            // Numbers run up each column: 1 is column 0, bottom row (r=2), 3 is column 0, top row,
            // and 4 starts column 1. For example, 14 gives c=4, r=1, so the cell is at x=bx+88,
            // y=by+14.
            int c = (code - 1) / 3;
            int r = 2 - (code - 1) % 3;
            return new int[]{bx + CELL - 8 + c * (CELL - 6), by + r * (CELL - 10), CELL - 6, CELL - 10};
        }
        // 右侧 2:1 列：46上(第3行) 47中(第2行) 48下(第1行)
        if (code >= RouletteGame.COLUMN1 && code <= RouletteGame.MAX_CODE) {
            // MAX_CODE maps to row 0, the code below it to row 1, and so on, so each column cell
            // lines up with a grid row at x=bx+232, just right of the 12 number columns
            // (16+12*18=232).
            int r = RouletteGame.MAX_CODE - code;
            return new int[]{bx + 232, by + r * (CELL - 10), CELL - 4, CELL - 10};
        }
        if (code >= RouletteGame.DOZEN1 && code <= RouletteGame.DOZEN1 + 2) {  // 12 格
            // Each dozen spans four number columns (4*18=72) in the row directly under the grid,
            // at y=by+42.
            int dx = (code - RouletteGame.DOZEN1) * 72;
            return new int[]{bx + CELL - 8 + dx, by + CELL * 2 - 6, 72, CELL - 10};
        }
        int[] outer = {RouletteGame.LOW, RouletteGame.EVEN, RouletteGame.RED, RouletteGame.BLACK, RouletteGame.ODD, RouletteGame.HIGH};  // 1-18/EVEN/◆(红)/◆(黑)/ODD/19-36
        // Position in this array gives the slot; each outside cell takes 36 px, two number columns
        // wide, at y=by+56 below the dozens.
        int o = indexOf(outer, code);
        if (o >= 0) {
            return new int[]{bx + CELL - 8 + o * 36, by + 56, 36, CELL - 10};
        }
        return null;
    }

    private static int indexOf(int[] a, int v) {
        for (int i = 0; i < a.length; i++) if (a[i] == v) return i;
        return -1;
    }

    /**
     * Same column and row mapping that spotRect uses for numbers, shared by specialPoint so bet
     * points sit on the drawn cells.
     */
    private static int col(int n) { return (n - 1) / 3; }

    private static int row(int n) { return 2 - (n - 1) % 3; }

    /** 内线下注的落点屏幕坐标；非内线 null。1xx 上边中点，2xx 右边中点，3xx 右上角，4xx 网格底边中点。 */
    public static int[] specialPoint(int bx, int by, int code) {
        // Only codes at or above SPLIT_V that isValidCode accepts get a point; the last two digits
        // pick the base cell, whose rectangle matches spotRect.
        if (code >= RouletteGame.SPLIT_V && RouletteGame.isValidCode(code)) {
            // For example, code%100=5 gives col 1, row 1, so the cell's top-left is (bx+34,
            // by+14), and a kind-1 code lands at (bx+43, by+14).
            int n = code % 100;
            int cx = bx + CELL - 8 + col(n) * (CELL - 6);
            int cy = by + row(n) * (CELL - 10);
            return switch (code / 100) {
                case 1 -> new int[]{cx + (CELL - 6) / 2, cy};                  // top：格顶中线
                case 2 -> new int[]{cx + CELL - 6, cy + (CELL - 10) / 2};      // right：格右中线
                case 3 -> new int[]{cx + CELL - 6, cy};                        // corner：右上顶点
                case 4 -> new int[]{cx + (CELL - 6) / 2, by + CELL * 2 - 6};   // street：网格底边中点
                default -> null;
            };
        }
        return null;
    }

    /** 内线命中：近横线取上下分注(1xx)，近竖线取左右分注(2xx)，近交点取角注(3xx)，近网格底边取街注(4xx)；未命中返回 -1。 */
    private static int hitSpecial(int bx, int by, double mx, double my) {
        // Coordinates become relative to the number grid's top-left. Anything more than 3 px
        // outside the 216x42 grid is rejected at once.
        double lx = mx - (bx + CELL - 8);
        double ly = my - by;
        if (lx < -3 || lx > (CELL - 6) * 12 + 3 || ly < -3 || ly > (CELL - 10) * 3 + 3) return -1;
        // c and r are the cell under the cursor. fx in [0,18) and fy in [0,14) are offsets inside
        // it, and a line counts as near within 3 px on either side.
        int c = (int) Math.floor(lx / (CELL - 6));
        int r = (int) Math.floor(ly / (CELL - 10));
        double fx = lx - c * (CELL - 6);
        double fy = ly - r * (CELL - 10);
        boolean nearV = fx <= 3 || fx >= CELL - 6 - 3;
        boolean nearH = fy <= 3 || fy >= (CELL - 10) - 3;
        // 靠近格子右/下边时归到下一条线
        int ec = fx >= CELL - 6 - 3 ? c + 1 : c;
        int er = fy >= (CELL - 10) - 3 ? r + 1 : r;
        if (nearV && nearH && ec >= 1 && ec <= 11 && er >= 1 && er <= 2) {
            return RouletteGame.CORNER + (ec - 1) * 3 + (3 - er);              // corner：仅列线×行线交汇
        }
        // er==3 is the grid's bottom edge, reached from inside the bottom row or from up to 3 px
        // below it. c*3+1 is the bottom-row number of column c.
        if (nearH && er == 3 && c >= 0 && c <= 11 && !nearV) {
            return RouletteGame.STREET + c * 3 + 1;              // street：网格底边
        }
        // The base is the cell just below the horizontal line (row er); specialPoint puts the bet
        // at that cell's top midpoint.
        if (nearH && !nearV && er >= 1 && er <= 2 && c >= 0 && c <= 11) {
            return RouletteGame.SPLIT_V + c * 3 + (3 - er);              // split：上下两格之间
        }
        // The base is the cell just left of the vertical line (column ec-1). The outer edges,
        // where ec is 0 or 12, give no split.
        if (nearV && !nearH && ec >= 1 && ec <= 11 && r >= 0 && r <= 2) {
            return RouletteGame.SPLIT_H + (ec - 1) * 3 + (3 - r);    // split：左右两格之间
        }
        return -1;
    }

    /** 屏幕坐标 → 下注码；未命中任何格返回 -1。先试内线，落不中再按编号扫 spot 格。 */
    public static int hit(int bx, int by, double mx, double my) {
        int special = hitSpecial(bx, by, mx, my);
        // Line bets are tried first because their hot zones overlap cell edges. The result still
        // has to pass isValidCode before it is used.
        if (special >= 0 && RouletteGame.isValidCode(special)) return special;
        // Codes are scanned in ascending order against half-open rectangles, so on any overlap the
        // lowest code wins. Codes with no rectangle are skipped.
        for (int code = 0; code <= RouletteGame.MAX_CODE; code++) {
            int[] r = spotRect(bx, by, code);
            if (r == null) continue;
            if (mx >= r[0] && mx < r[0] + r[2] && my >= r[1] && my < r[1] + r[3]) return code;
        }
        return -1;
    }

    /** 下注码 → 悬停提示文案：内线显示覆盖号与倍率，spot 显示号码与倍率。 */
    public static Component describe(int code) {
        if (code < 0) return null;
        // A line bet lists its covered numbers joined by '-' and shows 36 divided by their count:
        // 18 for two, 12 for three, 9 for four.
        if (code >= RouletteGame.SPLIT_V) {
            int[] nums = RouletteGame.covered(code);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < nums.length; i++) {
                if (i > 0) {
                    sb.append('-');
                }
                sb.append(nums[i]);
            }
            String key = switch (code / 100) {
                case 1, 2 -> "cydera.roulette.split";
                case 3 -> "cydera.roulette.corner";
                default -> "cydera.roulette.street";
            };
            return Component.m_237110_(key, sb.toString(), 36 / nums.length);
        }
        // Single numbers show 36. Other spot codes up to HIGH show 2 and those above HIGH show 3,
        // so this depends on how the RouletteGame constants are ordered.
        int mult = code <= 36 ? 36 : code <= RouletteGame.HIGH ? 2 : 3;
        return Component.m_237110_("cydera.roulette.spot", label(code), mult);
    }

    /** 下注格标签。 */
    public static String label(int code) {
        // Codes 0..36 are their own label. The default branch labels every code the switch does
        // not list as 2:1.
        if (code <= 36) return String.valueOf(code);
        return switch (code) {
            case RouletteGame.RED, RouletteGame.BLACK -> "◆";
            case RouletteGame.ODD -> Component.m_237115_("cydera.roulette.odd").getString();
            case RouletteGame.EVEN -> Component.m_237115_("cydera.roulette.even").getString();
            case RouletteGame.LOW -> "1-18";
            case RouletteGame.HIGH -> "19-36";
            case RouletteGame.DOZEN1 -> "1st 12";
            case RouletteGame.DOZEN1 + 1 -> "2nd 12";
            case RouletteGame.DOZEN1 + 2 -> "3rd 12";
            default -> "2:1";
        };
    }

    /** 数字格底色：0 绿，红号暖红，黑号深灰。 */
    public static int numberColor(int n) {
        if (n == 0) return 0xFF2E7D32;
        return RouletteGame.isRed(n) ? 0xFFC62828 : 0xFF212121;
    }

    /** 大额简写：≥100万→"2M"、≥1万→"380k"、否则原数，避免 chip 撑爆格子左右。 */
    public static String shortNum(long v) {
        // Division truncates: 2,500,000 shows as 2M, 12,345 as 12k, and 9,999 stays as it is.
        if (v >= 1_000_000) return (v / 1_000_000) + "M";
        if (v >= 10_000) return (v / 1_000) + "k";
        return String.valueOf(v);
    }

    /** 颜色可读名（随语言）。 */
    public static Component colorName(int n) {
        return Component.m_237115_(n == 0 ? "cydera.roulette.green" : RouletteGame.isRed(n) ? "cydera.roulette.red" : "cydera.roulette.black");
    }

    /**
     * 绘制下注面板。{@code others} 画他人下注（筹码在格子左上），无则传 null；
     * {@code myBets} 画自己下注（筹码在格子右下）。
     */
    public static void drawBoard(GuiGraphics g, Font font, int bx, int by, int hover, int winning,
                                 Map<Integer, Long> myBets, Map<Integer, Long> others) {
        // Every code up to MAX_CODE is tried; codes without a rectangle are skipped, so only spot
        // cells are painted in this loop.
        for (int code = 0; code <= RouletteGame.MAX_CODE; code++) {
            int[] r = spotRect(bx, by, code);
            if (r == null) continue;
            int bg = code <= 36 ? numberColor(code) : (code == RouletteGame.RED || code == RouletteGame.BLACK ? 0xFF0E5A30 : 0xFF0B4A27);
            // 先画边框色，再内缩 1 像素铺底色
            g.m_280509_(r[0], r[1], r[0] + r[2], r[1] + r[3], 0xFFE0E0E0);
            // The inset applies only to the top and left, so each cell shows a 1 px light line on
            // those two sides, and neighbouring cells supply the rest of the grid lines.
            g.m_280509_(r[0] + 1, r[1] + 1, r[0] + r[2], r[1] + r[3], bg);
            // Once a winning number is given, every cell that pays on it gets a translucent yellow
            // wash.
            if (winning >= 0 && RouletteGame.payout(code, winning) > 0) {
                g.m_280509_(r[0] + 1, r[1] + 1, r[0] + r[2], r[1] + r[3], 0x60FFEB3B);
            }
            // Hovering a line bet lights every number cell it covers; hovering a spot lights only
            // that cell.
            if (code == hover || (hover >= RouletteGame.SPLIT_V && code >= 1 && code <= 36
                    && contains(RouletteGame.covered(hover), code))) {
                g.m_280509_(r[0] + 1, r[1] + 1, r[0] + r[2], r[1] + r[3], 0x50FFFFFF);
            }
            int textColor = code == RouletteGame.RED ? 0xFFE53935 : (code == RouletteGame.BLACK ? 0xFF111111 : 0xFFFFFFFF);
            // Text is centred horizontally and placed for an 8 px tall font inside the cell
            // height.
            g.m_280137_(font, label(code), r[0] + r[2] / 2 + 1, r[1] + (r[3] - 8) / 2 + 1, textColor);
        }
        // 他人下注
        if (others != null) for (var e : others.entrySet()) {
            // Others' entries of zero or less are skipped; the player's own stakes are drawn as
            // stored.
            if (e.getValue() <= 0) continue;
            String s = shortNum(e.getValue());
            // The width pads the text by 2 px on each side, matching chip's text offset of x+2.
            int w = font.m_92895_(s) + 4;
            int[] p = chipPos(bx, by, e.getKey(), w, false);
            if (p != null) chip(g, font, p[0], p[1], w, s, 0xE04FC3F7);
        }
        // 己方筹码
        for (var e : myBets.entrySet()) {
            String s = shortNum(e.getValue());
            int w = font.m_92895_(s) + 4;
            int[] p = chipPos(bx, by, e.getKey(), w, true);
            if (p == null) continue;
            chip(g, font, p[0], p[1], w, s, 0xE0FFD54F);
        }
        // 悬停内线时标出落点
        int[] hp = specialPoint(bx, by, hover);
        if (hp != null) {
            g.m_280168_().m_85836_();
            // Translating to z 250 puts the 6x6 marker above the chips, which chip lifts to z 200.
            g.m_280168_().m_252880_(0f, 0f, 250f);
            g.m_280509_(hp[0] - 3, hp[1] - 3, hp[0] + 3, hp[1] + 3, 0xFFFFEB3B);
            g.m_280168_().m_85849_();
        }
    }

    private static boolean contains(int[] arr, int v) {
        for (int a : arr) {
            if (a == v) {
                return true;
            }
        }
        return false;
    }

    /** 筹码锚点：内线用落点居中、spot 用右下/左上角；w=宽。 */
    private static int[] chipPos(int bx, int by, int code, int w, boolean mine) {
        int[] p = specialPoint(bx, by, code);
        if (p != null) {
            // A line-bet chip is centred horizontally on the point and starts 4 px above it, so
            // the 9 px chip roughly straddles the line.
            return new int[]{p[0] - w / 2, p[1] - 4};
        }
        int[] r = spotRect(bx, by, code);
        if (r == null) {
            return null;
        }
        // Own chips sit in the cell's bottom-right corner and others' in its top-left, so both can
        // show on one cell.
        return mine ? new int[]{r[0] + r[2] - w, r[1] + r[3] - 9} : new int[]{r[0] + 1, r[1] + 1};
    }

    private static void chip(GuiGraphics g, Font font, int x, int y, int w, String s, int bgColor) {
        // Push and pop bracket the z lift, so the translation does not carry into later drawing.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0f, 0f, 200f);
        g.m_280509_(x, y, x + w, y + 9, bgColor);
        g.m_280056_(font, s, x + 2, y + 1, 0xFF3E2723, false);
        g.m_280168_().m_85849_();
    }

    /** 绘制一条居中的滚动数字带；{@code wheelPos} 是带中心对应的 wheel 位置（整数=停在该格中央）。 */
    public static void drawStrip(GuiGraphics g, Font font, int x1, int x2, int y, float wheelPos) {
        float cellW = 24f;
        int cx = (x1 + x2) / 2;
        // The gold fill is 1 px larger than the strip on each side and acts as its frame. The
        // scissor then clips the cells to the inner area.
        g.m_280509_(x1 - 1, y - 1, x2 + 1, y + 23, 0xFFE6C35C);
        g.m_280588_(x1, y, x2, y + 22);
        int n = RouletteGame.WHEEL.length;
        int base = (int) Math.floor(wheelPos);
        // Enough cells are drawn to cover half the width plus two spares on each side. For
        // example, a 256 px strip gives 10/2+2=7, so 15 cells from base-7 to base+7.
        int half = ((x2 - x1) / 24) / 2 + 2;
        for (int k = base - half; k <= base + half; k++) {
            // k can be negative or past the end, so it is wrapped into the wheel array and the
            // strip repeats without end.
            int num = RouletteGame.WHEEL[Mth.m_14100_(k, n)];
            // Cell k is centred on cx when wheelPos equals k; a fractional wheelPos slides every
            // cell by that fraction of 24 px.
            int x = cx + Math.round((k - wheelPos) * cellW) - 12;
            g.m_280509_(x, y, x + 24, y + 22, numberColor(num));
            g.m_280509_(x + 24 - 1, y, x + 24, y + 22, 0xFF6D5A1E);
            g.m_280137_(font, String.valueOf(num), x + 12, y + 7, 0xFFFFFFFF);
        }
        // The pointer is drawn after the scissor is lifted, so it can stick out 4 px above and
        // below the strip.
        g.m_280618_();
        g.m_280509_(cx - 1, y - 4, cx + 1, y + 26, 0xFFFFEB3B);
    }

    /** 轮盘动画状态机：客户端逐 tick 调 {@link #tick}，到点即停。 */
    public static final class Wheel {
        public float pos;                       // 带中心 wheel 位置
        private float start;
        private float target;
        private int tick = -1;                  // <0 空闲
        private int duration;
        /**
         * Rounded position last reported by tick, used to detect when the strip moves onto a new
         * cell.
         */
        private int lastCell;

        public boolean running() {
            return tick >= 0;
        }

        /** 开始滚向 {@code number}，{@code ticks} 从当前位置起一路缓停。 */
        public void spinTo(int number, int ticks) {
            // If number is not on the wheel, idx stays 0.
            int idx = 0;
            for (int i = 0; i < RouletteGame.WHEEL.length; i++) if (RouletteGame.WHEEL[i] == number) {
                idx = i;
            }
            int n = RouletteGame.WHEEL.length;
            float cur = pos % n;                // 沿用当前朝向，避免从老结果格瞬跳
            start = cur;
            // 目标 = 取整的当前格 + 整圈数 + 偏移：先转整圈再精停在 number
            int delta = ((idx - Math.round(cur)) % n + n) % n;
            // Spins of 40 ticks or more make three full turns; shorter ones make one.
            int loops = ticks >= 40 ? 3 : 1;
            target = Math.round(cur) + n * loops + delta;
            pos = cur;
            lastCell = Math.round(cur);
            // Kept at least 1 so tick never divides by zero.
            duration = Math.max(1, ticks);
            tick = 0;
        }

        /** 直接定格到 number，不播放动画。 */
        public void set(int number) {
            // pos jumps to the number's index; a number not on the wheel leaves pos unchanged.
            for (int i = 0; i < RouletteGame.WHEEL.length; i++) if (RouletteGame.WHEEL[i] == number) pos = i;
            tick = -1;
        }

        /** 逐 tick 推进；返回 1=新格滚过（一声嘀嗒）、2=刚到点（该揭晓了）、0=无事。 */
        public int tick() {
            if (tick < 0) {
                return 0;
            }
            tick++;
            // With duration 70 at tick 35, t=0.5 and ease=0.875, so 87.5% of the distance is
            // covered by the halfway point.
            float t = Math.min(1f, tick / (float) duration);
            float ease = 1f - (float) Math.pow(1 - t, 3);   // ease-out cubic：前快后慢
            pos = start + (target - start) * ease;
            // The final step snaps exactly to target and returns 2 instead of 1, even if that step
            // also moved onto a new cell.
            if (tick >= duration) {
                tick = -1;
                pos = target;
                return 2;
            }
            int cell = Math.round(pos);
            if (cell != lastCell) {
                lastCell = cell;
                return 1;
            }
            return 0;
        }
    }
}
