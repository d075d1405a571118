// Stand-in for Brigadier's CommandDispatcher: holds the registered command trees, parses a typed
// command word by word against them, and runs the command it reaches.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> commands = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.add(command);
    }

    public List<LiteralArgumentBuilder<S>> getCommands() {
        return commands;
    }

    /**
     * Splits on single spaces and takes the first permitted child that accepts each word.
     * Brigadier instead reads with a StringReader and weighs every matching branch.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = walk(input, context, Integer.MAX_VALUE);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command at: " + input + "<--[HERE]");
        return node.getCommand().run(context);
    }

    /** The completions for the last word of the input. */
    public List<String> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        String[] words = input.split(" ", -1);
        List<? extends ArgumentBuilder<S, ?>> children = words.length == 1 ? commands : walk(input, context, words.length - 1).getArguments();
        SuggestionsBuilder builder = new SuggestionsBuilder(words[words.length - 1]);
        for (ArgumentBuilder<S, ?> child : children) {
            if (child.getRequirement().test(source)) child.listSuggestions(context, builder);
        }
        return builder.buildFuture().join();
    }

    private ArgumentBuilder<S, ?> walk(String input, CommandContext<S> context, int wordCount) throws CommandSyntaxException {
        List<? extends ArgumentBuilder<S, ?>> children = commands;
        ArgumentBuilder<S, ?> node = null;
        int cursor = 0;
        for (String word : input.split(" ", -1)) {
            if (wordCount-- == 0) break;
            cursor += word.length();
            node = child(children, word, context, input.substring(0, cursor));
            children = node.getArguments();
            cursor++;
        }
        return node;
    }

    private ArgumentBuilder<S, ?> child(List<? extends ArgumentBuilder<S, ?>> children, String word,
                                       CommandContext<S> context, String typed) throws CommandSyntaxException {
        String refused = "Unknown or incomplete command";
        for (ArgumentBuilder<S, ?> child : children) {
            if (!child.getRequirement().test(context.getSource())) continue;
            try {
                if (child.parse(word, context)) return child;
            } catch (CommandSyntaxException e) {
                refused = e.getMessage();
            }
        }
        throw new CommandSyntaxException(refused + " at: " + typed + "<--[HERE]");
    }
}
