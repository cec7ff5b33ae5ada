/*
 * A fight's old ratings; the new ones equal them until a calculator overwrites them.
 */
package ga.strikepractice.fights.elo

class EloChanges(val winnerOldElo: Int, val loserOldElo: Int) {
    var winnerNewElo = winnerOldElo
    var loserNewElo = loserOldElo
}
