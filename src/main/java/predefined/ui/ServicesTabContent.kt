/*
 * The services tab's content: its card sections, kept in the given order.
 */
package predefined.ui

class ServicesTabContent(@JvmField val sections: List<CardSection>)
