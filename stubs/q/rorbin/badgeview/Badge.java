// Stand-in for BadgeView (q.rorbin.badgeview.Badge): the type callers keep a badge under (they use it as QBadgeView).
package q.rorbin.badgeview;

/**
 * Empty in this stub, unlike BadgeView's Badge, which declares the badge methods such as
 * setBadgeNumber and bindTarget.
 */
public interface Badge {
}
