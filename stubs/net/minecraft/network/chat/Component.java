// Stand-in of Minecraft 1.20.1 (not the real game): chat text, literal or translated through standin.Lang.
package net.minecraft.network.chat;

import com.google.gson.*;
import com.mojang.brigadier.Message;
import java.util.List;

/**
 * Chat text that is either literal or a translation key with arguments, plus siblings and a style.
 * Serializer nests the style under a "style" key and always writes "with" and "extra", whereas
 * Minecraft puts style keys at the top level and leaves out empty lists.
 */
public interface Component extends Message, FormattedText {
    /** getStyle */
    Style m_7383_();
    /** getSiblings */
    List<Component> m_7360_();
    /** copy */
    MutableComponent m_6881_();

    /** translatable */
    static MutableComponent m_237115_(String key) { return new MutableComponent(null, key, new Object[0]); }
    static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent(null, key, args); }
    /** literal */
    static MutableComponent m_237113_(String text) { return new MutableComponent(text, null, null); }
    /** empty */
    static MutableComponent m_237119_() { return m_237113_(""); }

    /** JSON: text or translate + with, style (Gson), extra = siblings. */
    class Serializer {
        private static final Gson GSON = new Gson();
        /** toJson */
        public static String m_130703_(Component c) { return tree(c).toString(); }
        /** fromJson */
        public static MutableComponent m_130701_(String json) { return fromTree(JsonParser.parseString(json)); }

        private static JsonObject tree(Component c) {
            MutableComponent m = (MutableComponent) c;
            JsonObject o = new JsonObject();
            JsonArray with = new JsonArray(), extra = new JsonArray();
            o.addProperty(m.key == null ? "text" : "translate", m.key == null ? m.text : m.key);
            if (m.key != null) for (Object a : m.args) with.add(a instanceof Component ac ? tree(ac) : a instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive(String.valueOf(a)));
            m.m_7360_().forEach(s -> extra.add(tree(s)));
            o.add("with", with);
            o.add("style", GSON.toJsonTree(m.m_7383_()));
            o.add("extra", extra);
            return o;
        }

        private static MutableComponent fromTree(JsonElement e) {
            JsonObject o = e.getAsJsonObject();
            MutableComponent m = o.has("text") ? m_237113_(o.get("text").getAsString())
                    : m_237110_(o.get("translate").getAsString(), o.getAsJsonArray("with").asList().stream().map(Serializer::arg).toArray());
            o.getAsJsonArray("extra").forEach(s -> m.m_7220_(fromTree(s)));
            return m.m_130948_(GSON.fromJson(o.get("style"), Style.class));
        }

        private static Object arg(JsonElement a) {
            if (a.isJsonObject()) return fromTree(a);
            String s = a.getAsString();
            return !a.getAsJsonPrimitive().isNumber() ? s : s.matches("-?\\d+") ? (Object) Long.valueOf(s) : (Object) Double.valueOf(s);
        }
    }
}
