// Stand-in for Minecraft 1.19.2 (not the real game): reads stringified NBT (SNBT) as commands write it.
package net.minecraft.nbt;

public class TagParser {
	private final String s;
	private int i;

	private TagParser(String s) {
		this.s = s;
	}

	/**
	 * Errors are unchecked IllegalArgumentExceptions here, not the CommandSyntaxException the real
	 * parser throws.
	 */
	public static CompoundTag parseTag(String snbt) {
		TagParser parser = new TagParser(snbt);
		Tag tag = parser.readValue();
		parser.skip();
		if (!(tag instanceof CompoundTag c) || parser.i != snbt.length())
			throw new IllegalArgumentException("Malformed NBT: " + snbt);
		return c;
	}

	private void skip() {
		while (i < s.length() && Character.isWhitespace(s.charAt(i)))
			i++;
	}

	private void expect(char c) {
		skip();
		if (i >= s.length() || s.charAt(i) != c)
			throw new IllegalArgumentException("Expected '" + c + "' at " + i + " in " + s);
		i++;
	}

	private boolean peek(char c) {
		skip();
		return i < s.length() && s.charAt(i) == c;
	}

	private Tag readValue() {
		skip();
		if (peek('{')) {
			expect('{');
			CompoundTag tag = new CompoundTag();
			while (!peek('}')) {
				String key = readString();
				expect(':');
				tag.put(key, readValue());
				if (!peek(','))
					break;
				expect(',');
			}
			expect('}');
			return tag;
		}
		// Typed arrays such as [I;1,2] are not read here, though real SNBT has them.
		if (peek('[')) {
			expect('[');
			ListTag list = new ListTag();
			while (!peek(']')) {
				list.add(readValue());
				if (!peek(','))
					break;
				expect(',');
			}
			expect(']');
			return list;
		}
		boolean quoted = peek('"') || peek('\'');
		String text = readString();
		return new Tag.Value(quoted ? text : typed(text));
	}

	private String readString() {
		skip();
		if (i < s.length() && (s.charAt(i) == '"' || s.charAt(i) == '\'')) {
			char quote = s.charAt(i++);
			StringBuilder sb = new StringBuilder();
			// An unclosed quote runs past the end and throws StringIndexOutOfBoundsException
			// instead of a syntax error.
			while (s.charAt(i) != quote) {
				if (s.charAt(i) == '\\')
					i++;
				sb.append(s.charAt(i++));
			}
			i++;
			return sb.toString();
		}
		int start = i;
		while (i < s.length() && String.valueOf(s.charAt(i)).matches("[A-Za-z0-9._+-]"))
			i++;
		return s.substring(start, i);
	}

	private static Object typed(String text) {
		try {
			if (text.matches("[-+]?\\d+[bB]"))
				return Byte.parseByte(text.substring(0, text.length() - 1));
			if (text.matches("[-+]?\\d+[sS]"))
				return Short.parseShort(text.substring(0, text.length() - 1));
			if (text.matches("[-+]?\\d+[lL]"))
				return Long.parseLong(text.substring(0, text.length() - 1));
			if (text.matches("[-+]?\\d+"))
				return Integer.parseInt(text);
			if (text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)[fF]"))
				return Float.parseFloat(text.substring(0, text.length() - 1));
			if (text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)[dD]?") && text.contains(".") || text.matches("[-+]?\\d+[dD]"))
				return Double.parseDouble(text.replaceAll("[dD]$", ""));
		} catch (NumberFormatException e) {
			return text;
		}
		if (text.equals("true") || text.equals("false"))
			return (byte) (text.equals("true") ? 1 : 0);
		return text;
	}
}
