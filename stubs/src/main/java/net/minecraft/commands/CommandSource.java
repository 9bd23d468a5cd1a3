// Stand-in for Minecraft 1.19.2 (not the real game): whoever receives a command's output.
package net.minecraft.commands;

public interface CommandSource {
	CommandSource NULL = new CommandSource() {
	};
	CommandSource f_80164_ = NULL;
}
