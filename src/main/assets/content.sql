-- The dictionary's content, run once on the first start (one statement per line ending in ";").
CREATE TABLE category(id INTEGER PRIMARY KEY, name TEXT NOT NULL, parent_id INTEGER, pref_group INTEGER);
CREATE TABLE word(id INTEGER PRIMARY KEY, category_id INTEGER NOT NULL, name TEXT NOT NULL, meaning TEXT NOT NULL,
  sentence TEXT, image TEXT NOT NULL DEFAULT '', person_image TEXT NOT NULL DEFAULT '', hint TEXT,
  free INTEGER NOT NULL DEFAULT 0, company INTEGER NOT NULL DEFAULT 0);
CREATE TABLE quote(id INTEGER PRIMARY KEY, text TEXT NOT NULL, author TEXT NOT NULL, category TEXT NOT NULL, sub_category TEXT NOT NULL);
CREATE TABLE feature(position INTEGER PRIMARY KEY, name TEXT NOT NULL);
CREATE TABLE feature_field(data_set TEXT NOT NULL, position INTEGER NOT NULL, name TEXT NOT NULL);
CREATE TABLE feature_item(id INTEGER PRIMARY KEY, data_set TEXT NOT NULL, title TEXT NOT NULL, image TEXT NOT NULL DEFAULT '', month INTEGER);
CREATE TABLE feature_value(item_id INTEGER NOT NULL, position INTEGER NOT NULL, value TEXT);

-- Two groups of word categories.
INSERT INTO category(id, name, parent_id) VALUES (1, 'Money', NULL), (2, 'Business', NULL),
  (3, 'Finance', 1), (4, 'Economics', 1), (5, 'Marketing', 2), (6, 'Management', 2);

-- Terms: id, category, name, meaning, example sentence holding the name, image, free (1) or locked (0).
INSERT INTO word(id, category_id, name, meaning, sentence, image, free) VALUES
(1, 3, 'Asset', 'A resource owned by a business that is expected to bring it future benefit.', 'The delivery van is an asset on the company''s balance sheet.', 'asset.png', 1),
(2, 3, 'Liability', 'An amount a business owes to others, such as a loan or an unpaid bill.', 'A bank loan stays a liability until it is repaid.', 'liability.png', 1),
(3, 3, 'Dividend', 'A share of a company''s profit paid out to its shareholders.', 'The board declared a dividend of two dollars per share.', 'dividend.png', 1),
(4, 3, 'Equity', 'The owners'' stake in a business: its assets minus its debts.', 'After the loan was paid off, her equity in the shop grew.', 'equity.png', 0),
(5, 3, 'Cash Flow', 'The money moving into and out of a business over a period.', 'Strong cash flow let the firm pay its suppliers on time.', 'cash_flow.png', 0),
(6, 4, 'Inflation', 'A general rise in prices that lowers what money can buy.', 'Inflation made the weekly groceries cost more each month.', 'inflation.png', 1),
(7, 4, 'Recession', 'A period of falling economic activity, often two quarters of shrinking output.', 'Many firms stopped hiring during the recession.', 'recession.png', 1),
(8, 4, 'Supply', 'The amount of a good that producers will sell at a given price.', 'A poor harvest cut the supply of coffee beans.', 'supply.png', 1),
(9, 4, 'Demand', 'The amount of a good that buyers will purchase at a given price.', 'Demand for umbrellas rises on rainy days.', 'demand.png', 0),
(10, 4, 'Monopoly', 'A market with a single seller that faces no close competition.', 'The town''s only water company held a monopoly.', 'monopoly.png', 0),
(11, 5, 'Brand', 'A name, sign or design that sets a seller''s product apart from others.', 'The brand became known for its bright red packaging.', 'brand.png', 1),
(12, 5, 'Target Market', 'The group of customers a business aims its products at.', 'Students were the target market for the cheap laptops.', 'target_market.png', 1),
(13, 5, 'Market Share', 'A company''s sales as a part of all the sales in its market.', 'The new phone doubled the company''s market share.', 'market_share.png', 1),
(14, 5, 'Advertising', 'Paid messages that tell people about a product or service.', 'The cafe spent little on advertising and relied on word of mouth.', 'advertising.png', 0),
(15, 5, 'Pricing', 'Setting the amount that customers pay for a product.', 'Careful pricing kept the snacks cheap and still profitable.', 'pricing.png', 0),
(16, 6, 'Strategy', 'A long-term plan for reaching an organisation''s goals.', 'The new strategy moved most sales online.', 'strategy.png', 1),
(17, 6, 'Delegation', 'Handing a task, and the authority to do it, to someone else.', 'Good delegation freed the manager to plan ahead.', 'delegation.png', 1),
(18, 6, 'Benchmarking', 'Comparing a firm''s performance with the best in its field.', 'Benchmarking showed that rivals shipped orders faster.', 'benchmarking.png', 1),
(19, 6, 'Outsourcing', 'Paying an outside firm for work that was done in-house.', 'Outsourcing the payroll saved the team many hours.', 'outsourcing.png', 0),
(20, 6, 'Stakeholder', 'Anyone affected by or interested in what a business does.', 'Every stakeholder was invited to the yearly meeting.', 'stakeholder.png', 0);

-- Companies of the logo and CEO quizzes (made up for this app): logo image, CEO picture, hint.
INSERT INTO word(id, category_id, name, meaning, sentence, image, person_image, hint, free, company) VALUES
(21, 3, 'Bluepeak Bank', 'A retail bank with a blue mountain in its logo.', 'Bluepeak Bank opened a branch in every town on the coast.', 'bluepeak_5.jpg', 'ceo_bluepeak.png', 'Bluepeak Banking Group', 1, 1),
(22, 3, 'Coinvale', 'A payments firm whose logo is a gold coin.', 'Coinvale lets shoppers pay with a tap of their phone.', 'coinvale_5.jpg', 'ceo_coinvale.png', 'Coinvale Payments Ltd', 1, 1),
(23, 4, 'Tradewind Research', 'An institute that studies prices and trade.', 'Tradewind Research publishes a monthly report on prices.', 'tradewind_5.jpg', 'ceo_tradewind.png', 'Tradewind Economic Institute', 1, 1),
(24, 4, 'Harbor Index', 'A firm that measures the cost of shipping goods.', 'Harbor Index tracks the prices of goods shipped through the port.', 'harborindex_5.jpg', 'ceo_harborindex.png', NULL, 1, 1),
(25, 5, 'Brightloop', 'An advertising agency with a looping light bulb logo.', 'Brightloop designed the campaign that made the juice famous.', 'brightloop_5.jpg', 'ceo_brightloop.png', 'Brightloop Creative Agency', 1, 1),
(26, 5, 'Redkite Media', 'A company that sells advertising space on buses.', 'Redkite Media sells advertising space on city buses.', 'redkite_5.jpg', 'ceo_redkite.png', NULL, 1, 1),
(27, 6, 'Oakline Consulting', 'A consultancy that helps hospitals plan.', 'Oakline Consulting helps hospitals plan their budgets.', 'oakline_5.jpg', 'ceo_oakline.png', 'Oakline Advisory Partners', 1, 1),
(28, 6, 'Northgate Group', 'A company that runs warehouses.', 'Northgate Group runs a chain of warehouses across the north.', 'northgate_5.jpg', 'ceo_northgate.png', 'Northgate Logistics Group', 1, 1);

INSERT INTO quote(id, text, author, category, sub_category) VALUES
(1, 'Many hands make light work.', 'Proverb', 'Quotes', 'Teamwork'),
(2, 'If you want to go fast, go alone. If you want to go far, go together.', 'African proverb', 'Quotes', 'Teamwork'),
(3, 'A chain is only as strong as its weakest link.', 'Proverb', 'Quotes', 'Teamwork'),
(4, 'A penny saved is a penny earned.', 'Proverb', 'Quotes', 'Money'),
(5, 'Do not put all your eggs in one basket.', 'Proverb', 'Quotes', 'Money'),
(6, 'Remember that time is money.', 'Benjamin Franklin', 'Quotes', 'Money');

-- Feature data sets: names, their field names, items (events with their month) and field values.
INSERT INTO feature(position, name) VALUES (1, 'People'), (2, 'Experiment'), (3, 'event'), (4, 'invention');
INSERT INTO feature_field(data_set, position, name) VALUES
('People', 1, 'Born'), ('People', 2, 'Known for'), ('People', 3, 'Main work'),
('Experiment', 1, 'Year'), ('Experiment', 2, 'Researchers'), ('Experiment', 3, 'Finding'),
('invention', 1, 'Year'), ('invention', 2, 'Inventor'), ('invention', 3, 'About'),
('event', 1, 'Date'), ('event', 2, 'About');
INSERT INTO feature_item(id, data_set, title, image, month) VALUES
(1, 'People', 'Adam Smith', 'adam_smith.png', NULL), (2, 'People', 'Alfred Marshall', 'alfred_marshall.png', NULL),
(3, 'People', 'John Maynard Keynes', 'john_maynard_keynes.png', NULL), (4, 'People', 'Peter Drucker', 'peter_drucker.png', NULL),
(5, 'Experiment', 'Hawthorne Studies', '', NULL), (6, 'Experiment', 'Ultimatum Game', '', NULL), (7, 'Experiment', 'Double Auction Market', '', NULL),
(8, 'invention', 'Double-entry Bookkeeping', '', NULL), (9, 'invention', 'Barcode', '', NULL), (10, 'invention', 'Assembly Line', '', NULL),
(11, 'event', 'World Consumer Rights Day', '', 3), (12, 'event', 'Micro, Small and Medium-sized Enterprises Day', '', 6),
(13, 'event', 'International Day of Cooperatives', '', 7), (14, 'event', 'World Savings Day', '', 10);
INSERT INTO feature_value(item_id, position, value) VALUES
(1, 1, '1723, Kirkcaldy, Scotland'), (1, 2, 'Founding modern economics and the idea of the invisible hand'), (1, 3, 'The Wealth of Nations (1776)'),
(2, 1, '1842, London, England'), (2, 2, 'Supply and demand curves and price elasticity'), (2, 3, 'Principles of Economics (1890)'),
(3, 1, '1883, Cambridge, England'), (3, 2, 'The idea that public spending can lift demand in a slump'), (3, 3, 'The General Theory of Employment, Interest and Money (1936)'),
(4, 1, '1909, Vienna, Austria'), (4, 2, 'Making management a discipline of its own'), (4, 3, 'The Practice of Management (1954)'),
(5, 1, '1924-1932'), (5, 2, 'Western Electric, with Elton Mayo and others'), (5, 3, 'Workers changed their output when they knew they were being studied.'),
(6, 1, '1982'), (6, 2, 'Werner Güth, Rolf Schmittberger and Bernd Schwarze'), (6, 3, 'People often turn down unfair offers even when that leaves them with nothing.'),
(7, 1, '1962'), (7, 2, 'Vernon Smith'), (7, 3, 'Small groups of buyers and sellers quickly reached the price that theory predicts.'),
(8, 1, '1494 (first printed account)'), (8, 2, 'Described by Luca Pacioli'), (8, 3, 'Every transaction is written twice, as a debit and a credit,~~so the books balance.'),
(9, 1, '1952 (patent)'), (9, 2, 'Norman Joseph Woodland and Bernard Silver'), (9, 3, 'Stripes that a machine reads, so shops can scan products at the till.'),
(10, 1, '1913'), (10, 2, 'Ford Motor Company'), (10, 3, 'Moving cars past the workers cut the time to build a Model T from over twelve hours to about ninety minutes.'),
(11, 1, '15 March'), (11, 2, 'Marks the rights of shoppers to safety, information and choice.'),
(12, 1, '27 June'), (12, 2, 'A United Nations day for the small firms that provide most jobs.'),
(13, 1, 'First Saturday of July'), (13, 2, 'Celebrates businesses owned and run by their members.'),
(14, 1, '31 October'), (14, 2, 'Encourages people to save for the future.');
