/*
 * Registers the /casino command tree and implements each branch as a static handler that reads the
 * calling player, the arguments and the CasinoData store, then replies through chat. Handlers
 * share the same flow: validate with early returns through fail() (result 0), change balances or
 * team fields, and on success send messages and return 1. After a change, the handlers call
 * Economy.sync or Economy.syncTeam for the affected player or team, and several also call
 * d.m_77762_(). Team handlers work on the Team fields directly (members, invites, owner, balance),
 * so the order of checks decides which failure message a player sees.
 */
package com.cydera.command;

import com.cydera.CasinoConfig;
import com.cydera.economy.CasinoData;
import com.cydera.economy.Economy;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.LongArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Commandes /casino : solde, virements, classement, jackpot,
 * equipes et administration des jetons.
 */
public final class CasinoCommand {

    /**
     * Only static members, so the class is never instantiated.
     */
    private CasinoCommand() {
    }

    /**
     * Each subcommand is a child of the single "casino" root; argument nodes nest so a handler
     * runs only once all of its arguments have parsed.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("casino")
                // /casino balance
                .then(Commands.m_82127_("balance").executes(CasinoCommand::balance))
                // /casino pay <joueur> <montant>
                .then(Commands.m_82127_("pay")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                        .executes(CasinoCommand::pay))))
                // /casino top
                .then(Commands.m_82127_("top").executes(CasinoCommand::top))
                // /casino jackpot
                .then(Commands.m_82127_("jackpot").executes(ctx -> {
                    // When the config flag is off the branch replies with an error and returns 0
                    // without reading the jackpot.
                    if (!CasinoConfig.JACKPOT_ENABLED.get())
                        return fail(ctx.getSource(), "cydera.cmd.jackpot_off");
                    ok(ctx.getSource(), Component.m_237110_("cydera.cmd.jackpot",
                            chips(CasinoData.get(ctx.getSource().m_81377_()).getJackpot())));
                    return 1;
                }))
                // /casino team ...
                .then(Commands.m_82127_("team")
                        .then(Commands.m_82127_("create")
                                .then(Commands.m_82129_("name", StringArgumentType.word())
                                        .executes(CasinoCommand::teamCreate)))
                        .then(Commands.m_82127_("invite")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(CasinoCommand::teamInvite)))
                        .then(Commands.m_82127_("join")
                                .then(Commands.m_82129_("name", StringArgumentType.word())
                                        .executes(CasinoCommand::teamJoin)))
                        .then(Commands.m_82127_("leave").executes(CasinoCommand::teamLeave))
                        .then(Commands.m_82127_("kick")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(CasinoCommand::teamKick)))
                        .then(Commands.m_82127_("info").executes(CasinoCommand::teamInfo))
                        .then(Commands.m_82127_("deposit")
                                .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                        .executes(CasinoCommand::teamDeposit)))
                        .then(Commands.m_82127_("withdraw")
                                .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                        .executes(CasinoCommand::teamWithdraw))))
                // /casino admin give|take|set|check <joueur> [montant]
                .then(Commands.m_82127_("admin")
                        .requires(src -> src.m_6761_(2))
                        .then(Commands.m_82127_("give")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                                .executes(ctx -> admin(ctx, 0)))))
                        .then(Commands.m_82127_("take")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(1))
                                                .executes(ctx -> admin(ctx, 1)))))
                        .then(Commands.m_82127_("set")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82129_("amount", LongArgumentType.longArg(0))
                                                .executes(ctx -> admin(ctx, 2)))))
                        .then(Commands.m_82127_("check")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .executes(CasinoCommand::adminCheck))))
        );
    }

    /* --- utilitaires --- */

    private static void ok(CommandSourceStack src, Component msg) {
        // Shared success reply; admin() passes true as the second argument instead of using this
        // helper.
        src.m_288197_(() -> msg, false);
    }

    /**
     * Returns 0 so a handler can write "return fail(...)" and report failure as its result in one
     * step.
     */
    private static int fail(CommandSourceStack src, String key, Object... args) {
        src.m_81352_(Component.m_237110_(key, args));
        return 0;
    }

    /**
     * Every amount in a message goes through Economy.fmt and is coloured gold, so amounts look the
     * same in all replies.
     */
    private static MutableComponent chips(long amount) {
        return Component.m_237113_(Economy.fmt(amount)).m_130940_(ChatFormatting.GOLD);
    }

    /* --- solde & virements --- */

    private static int balance(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        // The personal balance is always shown; the team line is added only when teamOf returns a
        // team.
        ServerPlayer p = ctx.getSource().m_81375_();
        CasinoData d = Economy.data(p);
        ok(ctx.getSource(), Component.m_237110_("cydera.cmd.balance",
                chips(d.getBalance(p.m_20148_()))));
        CasinoData.Team team = d.teamOf(p.m_20148_());
        if (team != null)
            ok(ctx.getSource(), Component.m_237110_("cydera.cmd.team_balance",
                    team.name, chips(team.balance)));
        Economy.sync(p);
        return 1;
    }

    private static int pay(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        // The amount node uses longArg(1), so zero and negative payments are rejected while
        // parsing and never reach this method.
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        long amount = LongArgumentType.getLong(ctx, "amount");
        // Reference comparison is enough here because both values are ServerPlayer objects from
        // the same server.
        if (target == p) return fail(ctx.getSource(), "cydera.cmd.pay_self");
        // deposit runs only after withdraw returns true, so the target is credited only when the
        // sender could pay.
        if (!Economy.withdraw(p, amount)) return fail(ctx.getSource(), "cydera.msg.not_enough");
        Economy.deposit(target, amount);
        ok(ctx.getSource(), Component.m_237110_("cydera.cmd.pay_sent", target.m_5446_(), chips(amount)));
        target.m_213846_(Component.m_237110_("cydera.cmd.pay_received",
                p.m_5446_(), chips(amount)));
        return 1;
    }

    private static int top(CommandContext<CommandSourceStack> ctx) {
        CasinoData d = CasinoData.get(ctx.getSource().m_81377_());
        // Sorting a new list leaves the map returned by allBalances in its own order.
        List<Map.Entry<UUID, Long>> list = new ArrayList<>(d.allBalances().entrySet());
        // b is compared to a, so the order is descending; for balances 50, 200 and 120 the list
        // becomes 200, 120, 50. List.sort is stable, so equal balances keep the map's iteration
        // order.
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        ok(ctx.getSource(), Component.m_237115_("cydera.cmd.top")
                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD));
        // At most ten lines are printed; with three known players only three appear, and with none
        // only the header is sent.
        for (int i = 0; i < Math.min(10, list.size()); i++) {
            Map.Entry<UUID, Long> e = list.get(i);
            ok(ctx.getSource(), Component.m_237113_((i + 1) + ". " + d.getName(e.getKey()) + " - ")
                    .m_7220_(chips(e.getValue())));
        }
        return 1;
    }

    /* --- equipes --- */

    private static int teamCreate(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        String name = StringArgumentType.getString(ctx, "name");
        CasinoData d = Economy.data(p);
        // A 16-character name is accepted and a 17-character one is rejected; word() has already
        // limited the name to a single token.
        if (name.length() > 16) return fail(ctx.getSource(), "cydera.cmd.team_name_long");
        // The creator must not already belong to a team, which keeps each player in at most one
        // team.
        if (d.teamOf(p.m_20148_()) != null) return fail(ctx.getSource(), "cydera.cmd.already_in_team");
        if (d.getTeam(name) != null) return fail(ctx.getSource(), "cydera.cmd.team_exists");
        d.createTeam(name, p.m_20148_());
        ok(ctx.getSource(), Component.m_237110_("cydera.cmd.team_created", name));
        Economy.sync(p);
        return 1;
    }

    private static int teamInvite(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        CasinoData d = Economy.data(p);
        // Only the owner of the caller's own team may invite, and a player who is already in any
        // team cannot be invited.
        CasinoData.Team team = d.teamOf(p.m_20148_());
        if (team == null) return fail(ctx.getSource(), "cydera.cmd.no_team");
        if (!team.owner.equals(p.m_20148_())) return fail(ctx.getSource(), "cydera.cmd.owner_only");
        if (d.teamOf(target.m_20148_()) != null) return fail(ctx.getSource(), "cydera.cmd.target_in_team");
        team.invites.add(target.m_20148_());
        ok(ctx.getSource(), Component.m_237110_("cydera.cmd.invited", target.m_5446_()));
        // Because team names are single words, this string parses as a valid join command when the
        // invitee clicks the green tag.
        String cmd = "/casino team join " + team.name;
        target.m_213846_(Component.m_237110_("cydera.cmd.invite_received",
                        p.m_5446_(), team.name).m_130946_(" ")
                .m_7220_(Component.m_237113_("[" + cmd + "]").m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GREEN)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, cmd)))));
        return 1;
    }

    private static int teamJoin(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        CasinoData d = Economy.data(p);
        // Checked before the name lookup, so a player already in a team gets already_in_team even
        // if the name does not exist.
        if (d.teamOf(p.m_20148_()) != null) return fail(ctx.getSource(), "cydera.cmd.already_in_team");
        CasinoData.Team team = d.getTeam(StringArgumentType.getString(ctx, "name"));
        if (team == null) return fail(ctx.getSource(), "cydera.cmd.team_not_found");
        // Collection.remove returns true only if the invite was present, so the same call checks
        // the invite and uses it up; a second join with the same invite fails.
        if (!team.invites.remove(p.m_20148_())) return fail(ctx.getSource(), "cydera.cmd.not_invited");
        team.members.add(p.m_20148_());
        d.m_77762_();
        // The broadcast runs after the join, so the new member receives the message too.
        broadcast(ctx.getSource().m_81377_(), team, Component.m_237110_("cydera.cmd.joined", p.m_5446_(), team.name));
        Economy.syncTeam(ctx.getSource().m_81377_(), team);
        return 1;
    }

    private static int teamLeave(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        CasinoData d = Economy.data(p);
        CasinoData.Team team = d.teamOf(p.m_20148_());
        if (team == null) return fail(ctx.getSource(), "cydera.cmd.no_team");
        // The member is removed first, so an empty set here means the leaving player was the last
        // one.
        team.members.remove(p.m_20148_());
        if (team.members.isEmpty()) {
            // L'equipe se dissout : la banque revient a son dernier membre.
            d.add(p.m_20148_(), team.balance);
            ok(ctx.getSource(), Component.m_237110_("cydera.cmd.team_disbanded", team.name, chips(team.balance)));
            d.removeTeam(team);
        } else {
            // If the owner leaves and others remain, ownership passes to the first id the members
            // iterator yields.
            if (team.owner.equals(p.m_20148_()))
                team.owner = team.members.iterator().next();
            // Sent after removal, so the leaver gets the separate you_left message instead of the
            // broadcast.
            broadcast(ctx.getSource().m_81377_(), team, Component.m_237110_("cydera.cmd.left", p.m_5446_()));
            ok(ctx.getSource(), Component.m_237110_("cydera.cmd.you_left", team.name));
            Economy.syncTeam(ctx.getSource().m_81377_(), team);
        }
        // Runs on both branches, after either the disband or the member change.
        d.m_77762_();
        Economy.sync(p);
        return 1;
    }

    private static int teamKick(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        CasinoData d = Economy.data(p);
        CasinoData.Team team = d.teamOf(p.m_20148_());
        if (team == null) return fail(ctx.getSource(), "cydera.cmd.no_team");
        if (!team.owner.equals(p.m_20148_())) return fail(ctx.getSource(), "cydera.cmd.owner_only");
        // Short-circuit order matters: when the owner targets themself the removal is never
        // attempted, so the owner cannot leave the team empty through kick.
        if (target == p || !team.members.remove(target.m_20148_()))
            return fail(ctx.getSource(), "cydera.cmd.not_member");
        d.m_77762_();
        // The kicked player is told directly, because after removal broadcast no longer reaches
        // them.
        target.m_213846_(Component.m_237110_("cydera.cmd.kicked", team.name));
        broadcast(ctx.getSource().m_81377_(), team, Component.m_237110_("cydera.cmd.left", target.m_5446_()));
        Economy.sync(target);
        return 1;
    }

    private static int teamInfo(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        CasinoData d = Economy.data(p);
        CasinoData.Team team = d.teamOf(p.m_20148_());
        if (team == null) return fail(ctx.getSource(), "cydera.cmd.no_team");
        ok(ctx.getSource(), Component.m_237110_("cydera.cmd.team_balance", team.name, chips(team.balance)));
        // Builds a comma-separated list with the owner marked by a trailing symbol. For members A
        // (owner) and B the text is "A <mark>, B", in the members set's iteration order.
        StringBuilder members = new StringBuilder();
        for (UUID id : team.members) {
            if (members.length() > 0) members.append(", ");
            members.append(d.getName(id));
            if (id.equals(team.owner)) members.append(" \u2605");
        }
        ok(ctx.getSource(), Component.m_237110_("cydera.cmd.team_members", members.toString()));
        return 1;
    }

    private static int teamDeposit(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        long amount = LongArgumentType.getLong(ctx, "amount");
        CasinoData d = Economy.data(p);
        CasinoData.Team team = d.teamOf(p.m_20148_());
        if (team == null) return fail(ctx.getSource(), "cydera.cmd.no_team");
        // The player's chips are taken through trySpend before the team is credited; if trySpend
        // returns false nothing is added to the team.
        if (!d.trySpend(p.m_20148_(), amount)) return fail(ctx.getSource(), "cydera.msg.not_enough");
        // Added with CasinoData.satAdd rather than plain +.
        team.balance = CasinoData.satAdd(team.balance, amount);
        d.m_77762_();
        broadcast(ctx.getSource().m_81377_(), team,
                Component.m_237110_("cydera.cmd.deposited", p.m_5446_(), chips(amount)));
        Economy.syncTeam(ctx.getSource().m_81377_(), team);
        return 1;
    }

    private static int teamWithdraw(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().m_81375_();
        long amount = LongArgumentType.getLong(ctx, "amount");
        CasinoData d = Economy.data(p);
        CasinoData.Team team = d.teamOf(p.m_20148_());
        if (team == null) return fail(ctx.getSource(), "cydera.cmd.no_team");
        // When MEMBERS_CAN_WITHDRAW is false, only the owner may withdraw; when true, any member
        // may.
        if (!CasinoConfig.MEMBERS_CAN_WITHDRAW.get() && !team.owner.equals(p.m_20148_()))
            return fail(ctx.getSource(), "cydera.cmd.owner_only");
        // Withdrawing the whole bank is allowed: with 500 in the bank, 500 leaves 0 and 501 fails
        // with team_not_enough.
        if (team.balance < amount) return fail(ctx.getSource(), "cydera.cmd.team_not_enough");
        team.balance -= amount;
        // The amount moves from the team bank to the player's own balance through d.add.
        d.add(p.m_20148_(), amount);
        broadcast(ctx.getSource().m_81377_(), team,
                Component.m_237110_("cydera.cmd.withdrew", p.m_5446_(), chips(amount)));
        Economy.syncTeam(ctx.getSource().m_81377_(), team);
        return 1;
    }

    /**
     * Looks up each member id among the server's players and skips ids that return null, so only
     * members who are found receive the message.
     */
    private static void broadcast(MinecraftServer server, CasinoData.Team team, Component msg) {
        for (UUID id : team.members) {
            ServerPlayer m = server.m_6846_().m_11259_(id);
            if (m != null) m.m_213846_(msg);
        }
    }

    /* --- administration --- */

    private static int admin(CommandContext<CommandSourceStack> ctx, int mode) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        // give and take require an amount of at least 1; set accepts 0, so an admin can empty a
        // balance.
        long amount = LongArgumentType.getLong(ctx, "amount");
        CasinoData d = Economy.data(target);
        switch (mode) {
            case 0 -> d.add(target.m_20148_(), amount);
            // take subtracts from the current balance: with 300 chips, taking 100 stores 200.
            case 1 -> d.setBalance(target.m_20148_(), d.getBalance(target.m_20148_()) - amount);
            default -> d.setBalance(target.m_20148_(), amount);
        }
        Economy.sync(target);
        // The reply reads the balance again after the change, so it shows the resulting total and
        // not the amount given.
        ctx.getSource().m_288197_(() -> Component.m_237110_("cydera.cmd.admin_done",
                target.m_5446_(), chips(d.getBalance(target.m_20148_()))), true);
        return 1;
    }

    private static int adminCheck(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer target = EntityArgument.m_91474_(ctx, "player");
        // Reuses the admin_done message with the player's current balance and changes nothing.
        ok(ctx.getSource(), Component.m_237110_("cydera.cmd.admin_done",
                target.m_5446_(), chips(Economy.balance(target))));
        return 1;
    }
}
